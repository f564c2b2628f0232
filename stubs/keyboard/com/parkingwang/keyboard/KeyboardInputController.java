// Stand-in for the parkingwang vehicle keyboard's KeyboardInputController (com.parkingwang.keyboard): only the members
// this app calls. Sends the keys to the InputView, tells the listeners of changes and completion, and lets a
// "new energy" button switch the plate between 7 and 8 characters.
package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    private static final String TAG = "KeyboardInputController";

    public interface LockNewEnergyProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    private final KeyboardView keyboardView;
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private LockNewEnergyProxy lockNewEnergyProxy;
    private boolean debug;

    public KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                KeyboardInputController.this.keyboardView.update(index);
            }
        });
        keyboardView.setOnKeyListener(new KeyboardView.OnKeyListener() {
            @Override
            public void onTextKey(String text) {
                log("key " + text + " at " + KeyboardInputController.this.inputView.getSelectedIndex());
                KeyboardInputController.this.inputView.updateSelectedCharAndSelectNext(text);
                notifyChanged();
            }

            @Override
            public void onDeleteKey() {
                log("delete at " + KeyboardInputController.this.inputView.getSelectedIndex());
                KeyboardInputController.this.inputView.removeLastCharOfNumber();
                notifyChanged();
            }

            @Override
            public void onConfirmKey() {
                String number = KeyboardInputController.this.inputView.getNumber();
                log("confirm " + number);
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onCompleted(number, false);
                }
            }
        });
    }

    public KeyboardInputController setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** The proxy's button switches between a normal (7) and a new-energy (8 character) plate. */
    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        this.lockNewEnergyProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newEnergy = !inputView.is8thVisible();
                log("new energy " + newEnergy);
                inputView.set8thVisibility(newEnergy);
                lockNewEnergyProxy.onNumberTypeChanged(newEnergy);
                notifyChanged();
            }
        });
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    private void notifyChanged() {
        String number = inputView.getNumber();
        boolean completed = inputView.isCompleted();
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
        }
        if (completed) {
            for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCompleted(number, true);
            }
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
