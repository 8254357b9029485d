/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.dranorex.app.domain.interactor.tribe;

public interface LiveRepository {
}
