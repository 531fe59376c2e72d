/*
 * Click handler for the button of the launch failure dialog; it ends the whole process with status
 * 0.
 */
package com.dalravan.trace.music;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final LaunchListener owner;

    ExitOnClickListener(LaunchListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        System.exit(0);

    }
}
