/*
 * Observable that watches the phone call state and notifies its observers with the
 * TelephonyManager state constant, boxed as an Integer. The listener is registered when an
 * instance is built through create. It is removed when the observed lifecycle reaches ON_DESTROY,
 * which requires the caller to add the instance as a lifecycle observer. phoneCalling records an
 * off-hook call, so only an idle state that ends such a call is passed on.
 */
package com.vallenix.tutor.live.module.phonestate;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Observable;

import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.LifecycleObserver;
import unnamed.Logger2;

/**
 * 主动识别电话通话状态的来电识别
 */
public class PhoneStateManager extends Observable implements LifecycleObserver {
    private boolean phoneCalling = false;
    private TelephonyManager telephony;
    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public final void onCallStateChanged(int callState, String phoneNum) {
            super.onCallStateChanged(callState, phoneNum);
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                Logger2.error("onPhoneCallOffHook");
                phoneCalling = true;
                dispatchState(TelephonyManager.CALL_STATE_OFFHOOK);
            } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                Logger2.error("onPhoneCallIdle, isPhoneCalling = " + phoneCalling);
                // If the phone rings and stops without being answered, phoneCalling stays false,
                // so observers get RINGING but no IDLE.
                if (phoneCalling) {
                    phoneCalling = false;
                    dispatchState(TelephonyManager.CALL_STATE_IDLE);
                }
            } else if (callState == TelephonyManager.CALL_STATE_RINGING) {
                Logger2.error("onPhoneCallRinging");
                dispatchState(TelephonyManager.CALL_STATE_RINGING);
            }
        }
    };

    private PhoneStateManager(@NonNull Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service nothing is registered, and the destroy hook skips
        // unregistering too.
        if (telephony != null) {
            // listen phone call state
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static PhoneStateManager create(@NonNull Context context) {
        return new PhoneStateManager(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void unregisterPhoneStateListener() {
        if (telephony != null && phoneListener != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void dispatchState(int callState) {
        // notifyObservers does nothing unless setChanged came first; it then resets the changed
        // flag and passes callState to each observer.
        setChanged();
        notifyObservers(callState);
    }
}
