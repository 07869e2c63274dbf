/*
 * Wraps one confirm dialog in a no-argument action whose invoke dismisses that dialog and returns
 * the shared void result; ensureAgreed sets it as the dialog's cancel handler.
 */
package com.ai.account.ui;

import runtime.LambdaBase;

import dialog.ConfirmDialog;

import result.VoidResult;

import function.Action;

public final class DismissDialogTask extends LambdaBase implements Action {
    public final ConfirmDialog dialog;

    public DismissDialogTask(ConfirmDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        performAction();
        return VoidResult.INSTANCE;
    }

    public final void performAction() {
        this.dialog.dismiss();
    }
}
