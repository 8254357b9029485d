/*
 * Collects eight bolt child views of a BuzzView layout into one list on the target, and drops that
 * list on unbind. All eight ids must be present in the source hierarchy. unbind works once, after
 * which the binding holds no target.
 */
package com.dranorex.app.presentation.view.component.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;

public class BuzzView_ViewBinding<T extends BuzzView> implements Unbinder {
  protected T target;

  public BuzzView_ViewBinding(final T target, View source) {
    this.target = target;

    // The list keeps id order, so index 0 is viewBolt1 and index 7 is viewBolt8. If any one of the
    // eight ids is missing, the whole lookup throws and no list is assigned.
    target.viewBolts = Utils.listOf(new View[] {
        Utils.findRequiredView(source, R.id.viewBolt1, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt2, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt3, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt4, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt5, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt6, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt7, "field 'viewBolts'"),
        Utils.findRequiredView(source, R.id.viewBolt8, "field 'viewBolts'")
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the list reference is cleared; the views themselves stay in the layout.
    target.viewBolts = null;

    this.target = null;
  }
}
