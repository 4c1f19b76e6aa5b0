/*
 * Callback the loading dialog's restart button invokes.
 */
package com.jalvavel.gm.jy.dyfw;

public interface DoRestart {
    void doRes();
}
