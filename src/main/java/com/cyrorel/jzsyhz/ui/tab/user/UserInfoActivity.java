/*
 * Shows the signed-in user's avatar, nickname and phone, and lets the user change the avatar or
 * nickname, open password reset, or sign out. onCreate sets up the app bar and error view, then
 * initView wires the click listeners and the two dialogs and calls loadData, which only calls
 * showData to read the values held by AppGlobal. An avatar change runs selectImg, then
 * onActivityResult, bitmapZoom, userInfoUpLoadImage and finally userInfoEdit, whose success path
 * calls showData again. The camera path shares mOutPutFileUri between selectImg and
 * onActivityResult, so the URI is set before the camera activity starts.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.BaseEntity;
import com.cyrorel.jzsyhz.entity.UpLoadImgEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.dialog.EditDialog;
import com.cyrorel.jzsyhz.ui.login.ResetPasswordActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.img_layout)
    LinearLayout imgLayout;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.pwd_layout)
    LinearLayout pwdLayout;
    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;
    @Bind(R.id.user_out_layout)
    LinearLayout userOutLayout;
    @Bind(R.id.user_img)
    ExtendImageView userImg;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.phone_text)
    TextView phoneText;

    /**
     * Built once in initView. Its two items arrive as positions 0 and 1, which selectImg turns
     * into the album or the camera.
     */
    private AlertDialog.Builder selectImgDialog;
    /**
     * Nickname input dialog. Its delegate reads the text back through nameDialog.edit and
     * dismisses the dialog only when that text is not empty.
     */
    private EditDialog nameDialog;

    /**
     * Set in selectImg just before the camera starts and read in onActivityResult, where it gives
     * the file the camera was told to write.
     */
    private Uri mOutPutFileUri;//相机uri
    /**
     * Overwritten with the chosen image's file path on each album or camera result, just before
     * that file is compressed.
     */
    private String userImgPath;//头像路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.userinfo_activity);

        initAppBar(null, "我的");
        // Retrying from the error view hides it and reloads the same way initView does at its end.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseHiddeErrorView();
                loadData();
            }
        });

        initView();
    }

    @Override
    public void initView() {
        // The loading dialog opened here is closed by showData, which loadData reaches at the end
        // of this method.
        baseShowDialog();
        imgLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        userOutLayout.setOnClickListener(this);

        selectImgDialog = new AlertDialog.Builder(this);
        selectImgDialog.setItems(new String[]{"相册选择", "相机拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectImg(i);
            }
        });

        nameDialog = new EditDialog(context, InputType.TYPE_CLASS_TEXT, "昵称修改", "", "请输入昵称:", "取消", "确定", new EditDialog.EditDialogDelegate() {
            @Override
            public void okOnClick(EditDialog dialog) {
                // An empty nickname keeps the dialog open with a prompt. Otherwise the name is
                // sent with an empty image path, so userInfoEdit sends only user_name.
                if (nameDialog.edit.getText().toString().equals("")) {
                    AppUtils.toast(context, "请填写昵称");
                } else {
                    userInfoEdit(nameDialog.edit.getText().toString(), "");
                    nameDialog.dismiss();
                }
            }

            @Override
            public void cancelOnClick(EditDialog dialog) {
                nameDialog.dismiss();
            }
        });

        loadData();
    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {
        baseDismissDialog();

        // When no user is logged in, the screen shows a placeholder name and closes without
        // reading any user fields.
        if (AppGlobal.getIstance(context).isLogin()) {
            nameText.setText(AppGlobal.getIstance(context).getUserEntity().getUser().getUser_name());
            phoneText.setText(AppGlobal.getIstance(context).getUserEntity().getUser().getPhone());
            // An empty image string shows the built-in default icon. Otherwise the image URL is
            // loaded through GlideUtils, with the default icon passed for both of its fallback
            // arguments.
            if (AppGlobal.getIstance(context).getUserEntity().getUser().getImage().equals("")) {
                userImg.setImageResource(R.mipmap.ic_user_icon_default);
            } else {
                GlideUtils.getIstance(context).loadImage(AppGlobal.getIstance(context).getUserEntity().getUser().getImage(), userImg, ImageView.ScaleType.CENTER_CROP, R.mipmap.ic_user_icon_default, R.mipmap.ic_user_icon_default);
            }
        } else {
            nameText.setText("未登陆");
            defaultFinish();
        }

    }

    //选择头像来源
    private void selectImg(int position) {
        // The album and camera request codes must match onActivityResult. Any other position does
        // nothing.
        switch (position) {
            // Position 0 opens the media-store picker for external images, and position 1 starts
            // the camera.
            case 0://相册
                Intent toXC = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                baseStartActivityForResult(toXC, AppGlobal.REQUEST_OPEN_ALNUM);
                break;
            case 1://相机
                Intent toXJ = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File folder = new File(AppGlobal.getIstance(context).getImgFilePath());
                // The camera writes into a new file in the app's image folder, named by the
                // current time in milliseconds plus .jpg. Its URI is kept in mOutPutFileUri
                // because the camera's result intent is not used to find the picture.
                File file = new File(folder, System.currentTimeMillis() + ".jpg");
                mOutPutFileUri = Uri.fromFile(file);
                toXJ.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                baseStartActivityForResult(toXJ, AppGlobal.REQUEST_OPEN_CAMERA);
                break;
        }
    }

    //压缩图片后上传
    private void bitmapZoom(File file) {
        // Decodes the chosen file, writes a compressed copy to a new time-named file in the image
        // folder and uploads that copy, leaving the source file as it was. The value 200 is passed
        // unchanged to BitmapUtils.compressBitmapToFile. When compression returns false, the
        // upload dialog is closed here, because no request will run to close it.
        baseShowDialog("上传中");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        File folder = new File(AppGlobal.getIstance(context).getImgFilePath());
        File resultFile = new File(folder, System.currentTimeMillis() + ".jpg");
        if (BitmapUtils.compressBitmapToFile(200, bitmap, resultFile)) {
            userInfoUpLoadImage(resultFile);
        } else {
            baseDismissDialog();
            AppUtils.toast(context, "压缩失败,请重试");
        }
    }

    //上传头像文件
    private void userInfoUpLoadImage(File file) {
        // Sends the file as the multipart field imgFile with no text parameters. On success, the
        // returned URL is written into the cached user and then saved on the server through
        // userInfoEdit, whose success calls showData so the new avatar appears. Errors and
        // failures only show the message as a toast, and onEnd dismisses the dialog.
        Map<String, File> files = new HashMap<>();
        files.put("imgFile", file);
        HttpHelp.getIstance(context).post("plugin/kindeditor/upload.php", null, files, new HttpHelpCallback<UpLoadImgEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog("上传中");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String info, int id) {
                super.onError(e, info, id);
                AppUtils.toast(context, info);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(UpLoadImgEntity obj, int id) {
                super.onSuccess(obj, id);
                AppGlobal.getIstance(context).getUserEntity().getUser().setImage(obj.getUrl());
                userInfoEdit("", obj.getUrl());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Progress is multiplied by 100 before it is shown, so 0.25 is displayed as 25.
                baseShowDialog("上传中", progress * 100);
            }
        });
    }

    //修改个人信息
    private void userInfoEdit(String name, String imgPath) {
        // An empty argument leaves its key out of the request, so one call can change the name,
        // the image or both. For example, ("abc", "") sends only user_name, and ("", url) sends
        // only image.
        Map<String, String> params = new HashMap<>();
        if (!name.equals("")) {
            params.put("user_name", name);
        }
        if (!imgPath.equals("")) {
            params.put("image", imgPath);
        }
        HttpHelp.getIstance(context).post("account/?mod=setUser", params, new HttpHelpCallback<BaseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String info, int id) {
                super.onError(e, info, id);
                AppUtils.toast(context, info);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(BaseEntity obj, int id) {
                super.onSuccess(obj, id);
                // Only the nickname is copied into the cached user here, because the upload
                // callback has already cached the image URL. showData then redraws the screen from
                // that cache.
                if (!name.equals("")) {
                    AppGlobal.getIstance(context).getUserEntity().getUser().setUser_name(name);
                }
                AppUtils.toast(context, obj.getMsg());
                showData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For an album result, the content URI is turned into a file path by reading the DATA
        // column of the cursor's first row.
        if (requestCode == AppGlobal.REQUEST_OPEN_ALNUM) {//相册返回
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, projection, null, null, null);
                if (cursor != null) {
                    int colunm_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    userImgPath = cursor.getString(colunm_index);
                    bitmapZoom(new File(userImgPath));
                }
            } else {
                Toast.makeText(this, "未选择", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == AppGlobal.REQUEST_OPEN_CAMERA) {//相机返回
            if (resultCode == RESULT_OK) {
                // The camera result carries no data to read, so the file path comes from the URI
                // saved in selectImg.
                userImgPath = mOutPutFileUri.getPath();
                bitmapZoom(new File(userImgPath));
            } else {
                Toast.makeText(this, "未选择", Toast.LENGTH_SHORT).show();
            }
        }
        // Every result, including the one from password reset, is also passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each row starts its own flow. The password row opens ResetPasswordActivity under
        // REQUEST_PASSWORD, and its result goes only to the base class.
        switch (view.getId()) {
            case R.id.img_layout:
                selectImgDialog.show();
                break;
            case R.id.name_layout:
                nameDialog.show();
                break;
            case R.id.pwd_layout:
                baseStartActivityForResult(new Intent(context, ResetPasswordActivity.class), AppGlobal.REQUEST_PASSWORD);
                break;
            case R.id.user_out_layout:
                // Calls AppGlobal.userOut and then closes the screen.
                AppGlobal.getIstance(context).userOut();
                defaultFinish();
                break;
        }
    }
}
