/*
 * Butter Knife binder for CalendarWeightDateActivity: bind looks up the required view
 * R.id.tvView_weightdata in source, casts it and stores it in the target's tvViewWeightdata field,
 * and unbind sets that field back to null.
 */
package com.syrotor.activitys.celendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrotor.R;

// Generated code from Butter Knife. Do not modify!
public class CalendarWeightDateActivity$$ViewBinder<T extends com.syrotor.activitys.celendar.CalendarWeightDateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tvView_weightdata, "field 'tvViewWeightdata'");
    target.tvViewWeightdata = finder.castView(view, R.id.tvView_weightdata, "field 'tvViewWeightdata'");
  }

  @Override public void unbind(T target) {
    target.tvViewWeightdata = null;
  }
}
