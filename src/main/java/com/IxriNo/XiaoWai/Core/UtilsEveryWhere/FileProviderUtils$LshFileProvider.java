/*
 * Registers a FileProvider subclass with no added code of its own.
 */
package com.IxriNo.XiaoWai.Core.UtilsEveryWhere;

import androidx.core.content.FileProvider;

public class FileProviderUtils$LshFileProvider extends FileProvider {
}
