package fragment;

import java.io.File;

import storage.FileUtils;

/**
 * Album tab of the videos made by the editor in the output folder.
 */
public class EditingFragment extends VideoFolderFragment {

    @Override
    protected File getFolder() {
        return FileUtils.outputDir;
    }
}
