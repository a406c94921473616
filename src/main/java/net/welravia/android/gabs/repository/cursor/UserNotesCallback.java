/*
 * Receives a beer's saved rating and notes text from the notes-loading task.
 */
package net.welravia.android.gabs.repository.cursor;

interface UserNotesCallback {
    public void onUserNotesLoaded(float userRating, String userNotes);
}
