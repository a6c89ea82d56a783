package fragment;

import java.io.File;

import storage.FileUtils;

/**
 * Album tab of the previews downloaded from the player into the share folder.
 */
public class PreviewFragment extends VideoFolderFragment {

    @Override
    protected File getFolder() {
        return FileUtils.shareDir;
    }
}
