/*
 * Hides the conversation activity's graph layout once an animation finishes, so a hide animation
 * plays out fully before the view is set to GONE and stops taking up space.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHideListener implements Animation.AnimationListener {
   final ConversationActivity activity;

   AnimationEndHideListener(ConversationActivity activity) {
      this.activity = activity;
   }

   public void onAnimationEnd(Animation animation) {
      this.activity.graphLayout.setVisibility(View.GONE);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
