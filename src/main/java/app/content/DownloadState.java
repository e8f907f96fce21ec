/*
 * Names six states, from Idle through Error, with no data attached.
 */
package app.content;

public enum DownloadState {
    Idle, Downloading, Verifying, Ready, NeedsPermission, Error
}
