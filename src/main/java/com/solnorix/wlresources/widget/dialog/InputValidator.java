package com.solnorix.wlresources.widget.dialog;

import android.text.Editable;

/**
 * Checks the text of a dialog's edit box when its button is clicked.
 */
public interface InputValidator {

    /**
     * @return true when the input is accepted and the dialog may close
     */
    boolean validate(Editable input);
}
