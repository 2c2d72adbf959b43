/*
 * Only afterTextChanged acts. The other two callbacks are required by TextWatcher and do nothing.
 */
package renterix.me.vms.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Follows the contact email box of the log feedback page: a typed address is attached to the
 * feedback of a user who is not logged in; an emptied box attaches none.
 */
final class EmailTextWatcher implements TextWatcher {
    final LogFeedbackPage owner;

    EmailTextWatcher(LogFeedbackPage logFeedbackPage) {
        this.owner = logFeedbackPage;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text of only spaces counts as empty, so "  " clears the flag and " a@b " sets it. The
        // page's flag is rewritten on every edit.
        this.owner.useEmailInput = !TextUtils.isEmpty(s.toString().trim());
    }
}
