package com.hihonor.dlinstall.compat;

/**
 * Hook a download request may carry for the download-install service; nothing sets one yet.
 */
public interface DownloadHook {
}
