package com.zaldezo.dialog;

/** Closes its dialog, as ExitCancelListener does. */
final class SureClickListener extends ExitCancelListener {
}
