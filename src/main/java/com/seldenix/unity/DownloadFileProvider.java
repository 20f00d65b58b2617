package com.seldenix.unity;

import androidx.core.content.FileProvider;

// Own FileProvider subclass used for the downloaded apk's content URI
public class DownloadFileProvider extends FileProvider {
}
