/*
 * Builds the account page: each row or button opens its own screen, and most rows send a
 * logged-out user to the login screen instead, using request code LOGIN. Login and profile-edit
 * screens report back through onActivityResult, which refreshes the name and avatar. Changing the
 * avatar runs from showPictureSelector through gallery() or camera() to crop(); the cropped bitmap
 * is then scaled, saved to disk and uploaded on a worker thread. photoName is set when a photo
 * source is chosen and read again when the camera and crop results arrive. Camera and phone
 * permission requests return to onRequestPermissionsResult under codes 1 and 2.
 */
package fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.UserInfo;

import com.example.cosin.dudukuaiyun.AboutUsActivity;
import com.example.cosin.dudukuaiyun.AlterUserActivit;
import com.example.cosin.dudukuaiyun.BalanceActivit;
import com.example.cosin.dudukuaiyun.BankCardActivity;
import com.example.cosin.dudukuaiyun.ChargeStandardActivity;
import com.example.cosin.dudukuaiyun.ChooseCouponActivity;
import com.example.cosin.dudukuaiyun.LogInActivity;
import com.example.cosin.dudukuaiyun.ManageRoadActivity;
import com.example.cosin.dudukuaiyun.MyMarksActivity;
import com.example.cosin.dudukuaiyun.NoticeForActivity;
import com.example.cosin.dudukuaiyun.R;
import com.example.cosin.dudukuaiyun.RedPacketActivity;
import com.example.cosin.dudukuaiyun.ShareFriendActivity;
import com.example.cosin.dudukuaiyun.UserXieyiActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import data.BaseDataService;
import data.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import utils.DialogUtils;
import utils.ImageUtils;
import utils.NetConnectionException;
import utils.ProgressDialogEx;
import utils.SharedPreferencesUtils;

public class MyFragment extends Fragment {
    private TextView username,toPhone;
    private RelativeLayout user_name,fare_stander,bankcard,user_xieyi,about_us,notice_for,my_common,share_friend;
    private LinearLayout my_money,my_coupon,my_marks,over;
    private Button over_bt;
    private ImageView redPacket;
    /**
     * LOGIN and ALTER are compared with the masked request code in onActivityResult, so they must
     * stay distinct from the photo codes 8, 9 and 10.
     */
    private static int LOGIN = 1;
    private static int ALTER = 2;
    private View view;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; the
     * upload and share threads post their UI work through it.
     */
    private Handler handler = new Handler();
    private ProgressDialogEx progressDlgEx;
    private static final int PHOTO_REQUEST_CAMERA = 8; //拍照
    private static final int PHOTO_REQUEST_GALLERY = 9; //从相册中选择
    private static final int PHOTO_REQUEST_CUT = 10; //剪切结果
    /**
     * Set by gallery() and camera(), then read by the camera branch to find the file and by the
     * crop branch to build the save path, so a crop result relies on an earlier pick in this same
     * instance.
     */
    private String photoName;
    private File tempFile;
    /**
     * Overwritten on every onCreateView, so it refers to the fragment whose view was created most
     * recently.
     */
    public static MyFragment mMyFragment;
    /**
     * Assigned only in setUserInfo, not in onCreateView.
     */
    private CircleImageView user_src;
    private String fileUrl;
    private Bitmap bm;
    /**
     * Holds maps with a "path" string and a "bitmap", the form passed to BaseDataService.postIcon.
     */
    private List listBm = new ArrayList();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_my, container, false);
        mMyFragment = this;
        // The dialog shares the handler so it can be shown and closed from the upload thread.
        progressDlgEx = new ProgressDialogEx(getContext(), handler);
        user_name = (RelativeLayout) view.findViewById(R.id.user_name);
        over = (LinearLayout) view.findViewById(R.id.over);
        over_bt = (Button) view.findViewById(R.id.over_bt);
        over_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOutSelector();
            }
        });
        redPacket = (ImageView) view.findViewById(R.id.redPacket); //推荐分享
        redPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(),RedPacketActivity.class);
                startActivity(intent);
            }
        });
        username = (TextView) view.findViewById(R.id.username);
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users open the edit screen under ALTER; others get Data.setLoginway(1)
                // and the login screen under LOGIN. Only this row sets the login way before
                // logging in.
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),AlterUserActivit.class);
                    startActivityForResult(intent,ALTER); //进入修改页面
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    Data.setLoginway(1);
                    startActivityForResult(intent,LOGIN); //进入登录界面
                }
            }
        });
        my_money = (LinearLayout) view.findViewById(R.id.my_money);
        my_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),BalanceActivit.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }

            }
        });
        my_coupon = (LinearLayout) view.findViewById(R.id.my_coupon);
        my_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()) {
                    Intent intent = new Intent(getActivity(), ChooseCouponActivity.class);
                    Bundle bundle = new Bundle();
                    // The coupon screen is told, through the "key" extra set to 1, that it was
                    // opened from this page.
                    bundle.putInt("key", 1); //回跳标志
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }
            }
        });
        my_marks = (LinearLayout) view.findViewById(R.id.my_marks);
        my_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),MyMarksActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }

            }
        }); //我的积分成就
        my_common =(RelativeLayout) view.findViewById(R.id.my_common);
        my_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),ManageRoadActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }

            }
        });
        share_friend = (RelativeLayout) view.findViewById(R.id.share_friend);
        share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),ShareFriendActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }

            }
        }); //推荐好友
        // This row, the agreement row, the about row and the red packet icon open without any
        // login check.
        fare_stander =(RelativeLayout) view.findViewById(R.id.fare_stander);
        fare_stander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ChargeStandardActivity.class);
                startActivity(intent);
            }
        });
        bankcard = (RelativeLayout) view.findViewById(R.id.bankcard);
        bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),BankCardActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }
            }
        });
        user_xieyi = (RelativeLayout) view.findViewById(R.id.user_xieyi);
        user_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),UserXieyiActivity.class);
                startActivity(intent);
            }
        });
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),AboutUsActivity.class);
                startActivity(intent);
            }
        });
        notice_for = (RelativeLayout) view.findViewById(R.id.notice_for);
        notice_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    Intent intent = new Intent(getActivity(),NoticeForActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }
            }
        });
        toPhone = (TextView) view.findViewById(R.id.toPhone);  //拨打客服电话
        toPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The confirm label sits on the negative button and the cancel label on the positive
              // one; only the confirm button leads to a call.
              new AlertDialog.Builder(getContext()).setTitle("是否拨打客服热线")
                      .setMessage("400-555-0100").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Below API 23 the permission is granted at install time, so the call is
                      // placed directly. On newer systems a missing permission is requested with
                      // code 2, and onRequestPermissionsResult places the call once it is granted.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          int check = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CALL_PHONE);
                          if (check != PackageManager.PERMISSION_GRANTED){
                              requestPermissions(new String[]{Manifest.permission.CALL_PHONE},2);
                          }else{
                              callphone("4005550100");
                          }
                      }
                      else{
                          callphone("4005550100");
                      }

                  }
              }).setPositiveButton("取消",null).show();
            }
        });
        // With no login the layout's default visibility and text stay as they are.
        if (Data.isLogin()){
            setUserInfo();
            if (Data.getUserInfo().getShare()==1){
                redPacket.setVisibility(View.VISIBLE);

            }
            else {
                redPacket.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Called from onCreateView and after a successful login. It shows the logout area, sets the
     * name, shows the red packet only when share is 1, and loads the icon from Define.BASEADDR1
     * followed by the icon path.
     */
    private void setUserInfo(){  // 加载用户信息
        over.setVisibility(View.VISIBLE);
        UserInfo userInfo = Data.getUserInfo();
        username.setText(userInfo.getUserName());
        if (Data.getUserInfo().getShare()==1){
            redPacket.setVisibility(View.VISIBLE);

        }
        else {
            redPacket.setVisibility(View.GONE);
        }
        // Because the avatar is looked up and given its click listener only here, tapping it has
        // no effect until a logged-in setup has run.
        user_src = (CircleImageView) view.findViewById(R.id.user_src);
        ImageLoader.getInstance().displayImage(Define.BASEADDR1+ userInfo.getIcon(), user_src,
                Define.getDisplayImageOptions());
        user_src.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.isLogin()){
                    showPictureSelector();
                }else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivityForResult(intent,LOGIN);
                }
            }
        });
    }


    /**
     * ACTION_CALL dials at once without opening the dialer, which is why the CALL_PHONE permission
     * is checked before this is reached.
     */
    private void callphone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:"+phone );
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * Non-cancellable. Confirming clears the login flag, resets the header to its logged-out look
     * and empties the stored "city" and "phone" preferences.
     */
    private void showOutSelector() { //选择是否退出登录
        new AlertDialog.Builder(getActivity()).setTitle("提示:是否要退出登录")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Data.setIsLogin(false);
                over.setVisibility(View.GONE);
                redPacket.setVisibility(View.GONE);
                username.setText("使用手机号登录");
                user_src.setImageResource(R.mipmap.my_icon);
                SharedPreferencesUtils.put(getContext(),"city","");
                SharedPreferencesUtils.put(getContext(),"phone","");
            }
        }).setNegativeButton("取消",null).show();
    }

    //选择图片
    public void showPictureSelector() {   // 显示选择对话框
        // The gallery path needs no runtime permission here. The camera path on API 23 and above
        // first asks for CAMERA under code 1.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setPositiveButton("手机相册",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                gallery();
                            }
                        })
                .setNegativeButton("拍照",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int check = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                                    if (check != PackageManager.PERMISSION_GRANTED){
                                        requestPermissions(new String[]{Manifest.permission.CAMERA},1);
                                    }else{
                                        camera();
                                    }
                                }
                                else{
                                    camera();
                                }
                            }
                        }).show();
    }

    //从相册中选取图片
    public void gallery() {   // 打开相册
        // The name is set even though the picked image arrives as a URI, because the crop branch
        // later reuses it as the file name for the saved result.
        photoName = getStrFromDate();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

    }

    //拍摄照片
    public void camera() {    // 打开相机获取图片
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage no EXTRA_OUTPUT is given and photoName keeps its
        // earlier value; the camera result branch checks storage again and then skips cropping.
        if (hasSdcard()) {
            photoName = getStrFromDate();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

    }

    //判断是否有sd卡：
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    //使用系统当前日期加以调整作为照片的名称
    public static String getStrFromDate() {
        // Epoch milliseconds plus ".jpg": a time of 1234567890123 ms gives "1234567890123.jpg".
        // Two calls in the same millisecond produce the same name.
        return new Date().getTime() + ".jpg";

    }


    private void crop(Uri uri) {    //裁剪图片
        // Asks the system crop screen for a square 250 by 250 JPEG. With return-data set to true
        // the bitmap comes back in the result's "data" extra, under PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat","JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    public void showImg(CircleImageView imageView, Bitmap bm) {
        imageView.setImageBitmap(bm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps the low 16 bits, the range a support-library fragment request code must fit in.
        // For example 0x00010009 becomes 9, the gallery code.
        int tag = requestCode & 0xFFFF; //只取请求码的低16位
        if (tag == ALTER){
            // Any other result leaves the displayed name unchanged.
            if (resultCode == Activity.RESULT_OK) {
                UserInfo userInfo = Data.getUserInfo();
                username.setText(userInfo.getUserName());
            }
        }
        // setUserInfo runs only on RESULT_OK, and it attaches the avatar click listener for the
        // first time.
        if (tag == LOGIN){
            if (resultCode == Activity.RESULT_OK){
                setUserInfo();
            }
        }
        // Only the returned intent is checked here, not the result code; any URI it holds goes
        // straight to cropping.
        if (tag == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                //得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (tag == PHOTO_REQUEST_CAMERA) {
            // The photo file is located by the name stored in camera().
            if (resultCode != Activity.RESULT_CANCELED) {
                // Builds the same external-storage path that camera() gave the camera app as
                // EXTRA_OUTPUT.
                if (hasSdcard()) {
                    tempFile = new File(Environment
                            .getExternalStorageDirectory(), photoName);
                    crop(Uri.fromFile(tempFile));
                }
            }

        } else if (tag == PHOTO_REQUEST_CUT) {
            if (resultCode != Activity.RESULT_CANCELED) {
                // The save path joins Define.getPathBase() with the name chosen when the photo
                // source was picked.
                fileUrl = Define.getPathBase()+photoName;
                bm = data.getParcelableExtra("data");
                // The 250 by 250 crop is scaled to 150 by 150, then saved at JPEG quality 100
                // using the scaled bitmap's own size.
                bm = ImageUtils.scaleBitmap(bm,150,150); //缩放图片
                ImageUtils.saveJPEGImage(fileUrl, bm, bm.getWidth(), bm.getHeight(), 100); //保存
                Map map = new HashMap();
                map.put("path",fileUrl);
                map.put("bitmap",bm);
                // A new list for each crop, so postIcon receives this crop alone and an upload
                // still running keeps the list it was given.
                listBm = new ArrayList();
                listBm.add(map);
                // The new avatar is shown before the upload finishes and stays shown even if the
                // upload reports failure.
                showImg(user_src,bm);
                //加载线程开始上传
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The finally block closes the progress dialog after success, a
                            // non-100 code or a caught exception.
                            progressDlgEx.simpleModeShowHandleThread();
                            // Code 100 is treated as success. Any other code, and a network or
                            // JSON error, shows a failure message.
                            if (BaseDataService.postIcon(Data.getUserInfo().getUserId(), listBm).getInt("code")!=100){
                                DialogUtils.showPopMsgInHandleThread(getActivity(),handler, "图片上传失败");
                            }
                        }catch (NetConnectionException e){
                            e.printStackTrace();
                            DialogUtils.showPopMsgInHandleThread(getActivity(),handler, "图片上传失败");
                        }catch (JSONException e){
                            e.printStackTrace();
                            DialogUtils.showPopMsgInHandleThread(getActivity(),handler, "图片上传失败");
                        }
                        finally {
                            progressDlgEx.closeHandleThread();
                        }
                    }
                }).start();
            }
        }

        // The superclass is called only after every branch above has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from the camera request and code 2 from the phone request. On denial a
        // non-cancellable dialog offers to ask again, which can repeat, or shows a toast on
        // refusal.
        switch (requestCode){
            case 1:
                // An interrupted request returns an empty array, which the length check treats as
                // a denial.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    camera();
                }else{
                    new AlertDialog.Builder(getActivity()).setTitle("重要提示").setMessage("启动相机需要您授予权限，谢谢您的支持！")
                            .setCancelable(false).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},1);
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(),"相机启动授权失败！",Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    callphone("4005550100");
                }else{
                    new AlertDialog.Builder(getActivity()).setTitle("重要提示").setMessage("拨打电话需要您授予权限，谢谢您的支持！")
                            .setCancelable(false).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},2);
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(),"拨打电话授权失败！",Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks the server on a worker thread. Only code 100 posts to the handler, which sets share to
     * 1 and shows the red packet; network and JSON errors are only logged. Nothing in this class
     * calls it.
     */
    public void show(){         //红包分享
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(BaseDataService.share(Data.getUserInfo().getUserId()).getInt("code")==100){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Data.getUserInfo().setShare(1);
                                redPacket.setVisibility(View.VISIBLE);
                            }
                        });
                    }
            }
            catch (NetConnectionException e){
                e.printStackTrace();
            }catch (JSONException e){
                e.printStackTrace();
                }
        }
        }).start();
    }
}
