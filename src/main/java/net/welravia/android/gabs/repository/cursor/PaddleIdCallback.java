/*
 * Receives the row id that a paddle insert produces.
 */
package net.welravia.android.gabs.repository.cursor;

interface PaddleIdCallback {
    void onIdReceived(long id);
}
