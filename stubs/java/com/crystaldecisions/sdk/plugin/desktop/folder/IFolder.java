// Stand-in for the Enterprise SDK repository folder, written from the bridge's calls.
package com.crystaldecisions.sdk.plugin.desktop.folder;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

public interface IFolder extends IInfoObject {
}
