// Stand-in for NiftyDialogEffects (com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder) as the
// code's modified fork had it; the published artifact lacks this callback. Only the callback type the code
// passes to its own dialogs.
package com.gitonway.lee.niftymodaldialogeffects.lib;

public class NiftyDialogBuilder {

    public interface OnNiftyDialogCallBack {
        void onOk(String msg);

        void onCancel();
    }
}
