/*
 * Binds the intro screen's four extra views after the VideoActivity injector has bound the
 * inherited ones. inject calls the parent first and then looks up the logo, join button, terms
 * button and terms text by id, casting each to its field type. reset clears the parent fields and
 * then nulls the same four fields.
 */
package com.dranorex.app.activities;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.TextViewFont;

public class IntroVideoActivity$$ViewInjector<T extends IntroVideoActivity> extends VideoActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first so the inherited video views are set before this class's own
    // views.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layoutLogo, "field 'layoutLogo'");
    target.layoutLogo = finder.<ViewGroup>castView(view, R.id.layoutLogo, "field 'layoutLogo'");
    view = finder.findRequiredView(source, R.id.btnCreateTribe, "field 'btnCreateTribe'");
    target.btnCreateTribe = finder.<ViewGroup>castView(view, R.id.btnCreateTribe, "field 'btnCreateTribe'");
    view = finder.findRequiredView(source, R.id.btnTerms, "field 'btnTerms'");
    target.btnTerms = finder.<ViewGroup>castView(view, R.id.btnTerms, "field 'btnTerms'");
    view = finder.findRequiredView(source, R.id.txtTerms, "field 'txtTerms'");
    target.txtTerms = finder.<TextViewFont>castView(view, R.id.txtTerms, "field 'txtTerms'");
  }

  /**
   * Unbinding mirrors inject: the parent's fields are cleared first, then these four.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.layoutLogo = null;
    target.btnCreateTribe = null;
    target.btnTerms = null;
    target.txtTerms = null;
  }
}
