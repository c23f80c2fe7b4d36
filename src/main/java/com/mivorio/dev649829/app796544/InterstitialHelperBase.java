/*
 * Base for interstitial ad helpers that run a caller's follow-up action at a point chosen by the
 * subclass's getState(). That point is immediately, when the ad cannot display, when showing is
 * only requested, when the ad is shown, or when it is shown or dismissed. Subclasses report
 * readiness and call onAdShown and onDismissed from their ad callbacks. Each of these paths tells
 * AdManager that the interstitial finished. The stored action runs at most once, because it is
 * cleared after running.
 */
package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

  public static class AudioServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String action = intent.getAction();
        if ("".equals(action)) {
          String extra = intent.getStringExtra("");
          switch (PlaybackEvents.Event.valueOf(extra)) {
            case Paused:
              if (audioPaused) {
                currentAudio = intent.getParcelableExtra("");
                audioPaused = false;
              }
              break;
            default:
              break;
          }
        }
      }

    }

  }
  
  static AudioServiceReceiver audioReceiver;
  static AudioItem currentAudio;
  static boolean audioPaused;
  static Context appContext;
  
  
  boolean enabled = true;
  private Runnable pendingAction;
  
  protected abstract boolean canShowFrom(Activity activity);
  
  protected abstract int getState();

  /**
   * Clearing after run guarantees that a later callback cannot repeat the action.
   */
  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  public final boolean showAd(Runnable adCompleteAction) {
    // Stored first so that onAdShown or onDismissed can run it later. With IMMEDIATE it runs
    // before readiness is even checked. If the ad is then also not ready, AdManager is notified a
    // second time, but the action does not run again.
    this.pendingAction = adCompleteAction;
    if (this.getState() == AdState.IMMEDIATE) {
      runPendingAction();
      AdManager.onInterstitialFinished();
    }

    boolean isReady = this.canDisplay();

    if (!isReady || this.getState() == AdState.WHEN_REQUESTED) {
      runPendingAction();
      AdManager.onInterstitialFinished();
    }

    // Returns canDisplay() so the caller knows whether an ad is actually expected to appear.
    return isReady;
  }

  protected abstract boolean isLoaded();

  protected abstract boolean canDisplay();

  protected abstract void loadAd(); 

  protected final void onAdShown() {
    // Both shown-based states release the action here. Dismissal still notifies AdManager even if
    // the action already ran.
    if (this.getState() == AdState.WHEN_SHOWN || this.getState() == AdState.WHEN_SHOWN_OR_DISMISSED) {
      runPendingAction();
    }
    AdManager.onInterstitialFinished();
  }

  protected final void onDismissed() {
    if (this.getState() == AdState.WHEN_SHOWN_OR_DISMISSED) {
      runPendingAction();
    }
    AdManager.onInterstitialFinished();
  }

  protected void onHidden() {
  }

}
