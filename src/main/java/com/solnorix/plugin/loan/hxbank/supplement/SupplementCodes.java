package com.solnorix.plugin.loan.hxbank.supplement;


/**
 * Pick modes handed to ImagePicker.pickImage / CredentialsPicker.showSelector by the upload pages:
 * camera or album, as the user chooses.
 */
public final class SupplementCodes {
    public static final int PICK_TYPE = 0;
    public static final int PICK_MODE = 0;
    public static final int BASE_CODE = 0;
    public static final int IMAGE_PICK_MODE = 0;

    private SupplementCodes() {
    }
}
