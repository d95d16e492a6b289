/*
 * Hosts the media grid fragment and collects the chosen paths, handing them both to the
 * PhotoPicker callback and to the caller as the "SELECT_RESULT" extra. initView reads the launch
 * extras, copies them into a bundle for the fragment, and adds the fragment only when the
 * image_grid container is empty. The fragment reports picks through its Callback methods. In multi
 * mode these update selectedPaths and the finish button. Single picks and camera photos go through
 * handleSelectedPath, which either starts cropping or returns at once, and the crop result arrives
 * in onActivityResult and closes the activity the same way.
 */
package com.mitenia.medialib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;

import com.IxriNo.XiaoWai.R;

import util.MediaUtils;
import picker.PhotoPicker;

public class MultiSelectorActivity extends FragmentActivity implements MultiSelectorFragment.Callback, View.OnClickListener {

    /**
     * Read from MAX_SELECT_COUNT (default 9) and used only as the denominator of the finish button
     * label.
     */
    private int maxSelectCount;
    private int mediaType;
    /**
     * Value 1 is multi select; any other value hides the finish button and skips the DEFAULT_LIST
     * extra.
     */
    private int selectMode;
    /**
     * Becomes the DEFAULT_LIST extra's list in multi mode when one is supplied; it is the list
     * returned in every RESULT_OK intent.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private Button finishButton;

    /**
     * Runs before each RESULT_OK finish, so the callback and the result intent get the same list;
     * with no callback registered only the intent carries it.
     */
    private void deliverResult(){
        if (PhotoPicker.getInstance().getCallback() != null) {
            PhotoPicker.getInstance().getCallback().onMediaResult(selectedPaths);
        }
    }

    /**
     * Shared by single-mode picks and camera photos. In multi mode a camera photo is appended to
     * the paths already picked, so the result holds all of them.
     */
    private void handleSelectedPath(String path) {
        // an image picked in single select mode is cropped first
        if (mediaType == 1 && selectMode == 2) {
            Intent intent = new Intent();
            intent.putExtra(ClipImageActivity.INPUT_PATH,path);
            intent.setClass(this, ClipImageActivity.class);
            // Request code 16 is the one onActivityResult checks to read the cropped file's path.
            startActivityForResult(intent, 16);
        } else {
            selectedPaths.add(path);
            deliverResult();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SELECT_RESULT", selectedPaths);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onImageSelected(String path) {
        // The contains check keeps a path that is reported twice from appearing twice in the
        // result.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedPaths.size() > 0) {
            // For example, 3 picks with a maximum of 9 read 完成(3/9).
            finishButton.setText(String.format("完成(%s/%s)", selectedPaths.size(), maxSelectCount));
            if (!finishButton.isEnabled()) {
                finishButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSingleImageChosen(String path) {
        handleSelectedPath(path);
    }

    @Override
    public void onImageDeselected(String path) {

        // When the last path is removed, the count label just written is replaced by the plain
        // label and the button is disabled, so an empty commit cannot be tapped.
        selectedPaths.remove(path);
        finishButton.setText(String.format("完成(%s/%s)", selectedPaths.size(), maxSelectCount));
        if (selectedPaths.size() == 0) {
            finishButton.setText("完成");
            finishButton.setEnabled(false);
        }
    }

    protected void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 9 items, mode 1, type 1 and a visible camera cell.
        maxSelectCount = intent.getIntExtra("MAX_SELECT_COUNT", 9);
        selectMode = intent.getIntExtra("SELECT_MODE",1);
        mediaType = intent.getIntExtra("MEDIA_TYPE",1);
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        // preselected paths only apply to multi select mode
        if (selectMode == 1) {
            if (intent.hasExtra("DEFAULT_LIST")) {
                selectedPaths = intent.getStringArrayListExtra("DEFAULT_LIST");
                // getStringArrayListExtra can yield null, so a fresh list is used to keep later
                // add and size calls working.
                selectedPaths = selectedPaths == null ? new ArrayList<>() : selectedPaths;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("MAX_SELECT_COUNT", maxSelectCount);
        bundle.putInt("SELECT_MODE", selectMode);
        bundle.putInt("MEDIA_TYPE", mediaType);
        bundle.putBoolean("SHOW_CAMERA", showCamera);
        bundle.putStringArrayList("DEFAULT_LIST", selectedPaths);
        // On recreation the fragment manager restores the old fragment, so this check keeps a
        // second grid from being stacked on the first.
        if (getSupportFragmentManager().findFragmentById(R.id.image_grid) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, Fragment.instantiate(this, MultiSelectorFragment.class.getName(), bundle))
                    .commit();
        }


        findViewById(R.id.btn_back).setOnClickListener(this);
        finishButton = (Button) findViewById(R.id.btn_commit);
        // Outside multi mode each pick ends the activity by itself, so the button is not needed.
        if (selectMode != 1) {
            finishButton.setVisibility(View.GONE);
        }
        // The label starts from the preselected paths, for example two defaults with a maximum of
        // 9 show 完成(2/9) and an enabled button.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            finishButton.setText(String.format("完成(%s/%s)"
                    , selectedPaths.size(), maxSelectCount));
            finishButton.setEnabled(true);
        } else {
            finishButton.setText("完成");
            finishButton.setEnabled(false);
        }
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onCameraPhotoTaken(File photoFile) {
        if (photoFile != null){
            // Tells the media scanner about the new file so it is indexed like other photos.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + photoFile.getAbsolutePath())));
            handleSelectedPath(photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop closes the activity; a cancelled crop leaves the grid open for
        // another choice.
        if (requestCode == 16 && resultCode == RESULT_OK){
            String resultPath = data.getStringExtra(ClipImageActivity.OUTPUT_PATH);
            selectedPaths.add(resultPath);
            deliverResult();
            // The crop's own result intent is reused, so it carries the crop's extras as well as
            // SELECT_RESULT.
            data.putStringArrayListExtra("SELECT_RESULT",selectedPaths);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // A tap with nothing selected does nothing.
            if (selectedPaths != null && selectedPaths.size() > 0) {
                deliverResult();
                Intent data = new Intent();
                data.putStringArrayListExtra("SELECT_RESULT", selectedPaths);
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (v.getId() == R.id.btn_back) {
            // 0 is the value of RESULT_CANCELED, so the caller sees a cancel.
            setResult(0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.setStatusBarColor(this, Color.parseColor("#505153"));
        // initView looks up views and the fragment container, so it must run after setContentView.
        setContentView(R.layout.activity_multi_selector);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deliverResult always runs before finish, so the callback has been used by the time this
        // runs.
        PhotoPicker.release();
    }
}
