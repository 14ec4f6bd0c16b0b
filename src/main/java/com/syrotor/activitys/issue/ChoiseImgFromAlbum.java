/*
 * Shows the phone's local photo albums as a list so the user can open one and pick pictures from
 * it. onCreate binds the views and starts a background scan, and getMobileAllFileOfImg fills the
 * adapter's lists on that thread, then messages myHandler so the list refreshes on the main
 * thread. Tapping an album opens ImgGeneralSurvey for a result with that folder's paths.
 * onActivityResult hands a non-empty selection back to the caller unchanged. onDestroy clears the
 * shared lists under the same lock the scan holds.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ChoiseImgFromAlbumAdapter;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

/**
 * 本地相册选择画面
 */
@SuppressLint("HandlerLeak")
public class ChoiseImgFromAlbum extends BaseActivity {


    // 加载动画图标
    private ImageView loader_album_icon01;

    private ImageView loader_album_icon02;

    // 布局返回
    private RelativeLayout return_layout;

    // 返回箭头图标
    private TextView return_img;

    // 所有图片显示ListView
    private ListView listview;

    // adapter
    private ChoiseImgFromAlbumAdapter adapter;

    // 本地所有图片数据对象
    private ImageServer imageServer;

    // 本地相册List
    private ArrayList<ImageServer.AlbumEntity> albumImageList;

    // 每个文件夹第一张图片
    private ArrayList<String> everyFileFirstImgList = new ArrayList<String>();

    // 相册文件名称
    private ArrayList<String> allFileNameList = new ArrayList<String>();

    // 所有的图片路径
    private ArrayList<ArrayList<String>> albumImgPathList;

    // 当前页面已选择的图片的个数
    private int havChoImgNum;

    // 跳转至图片浏览页面的请求码
    private static final int JUMP_IMG_GENERAL = 40;

    // 本地选择图片返回的数据List
    private ArrayList<String> retChoiseImgList;

    // 跳转flg
    private String strJumpFlg;

    // 图片加载完成后刷新列表
    private Handler myHandler = new Handler() {

        // Runs on the main thread, because the Handler was built there when the activity was
        // created. That makes it the only place the adapter is told to redraw after the scan
        // thread has swapped in its lists. It receives a message both after a normal scan and
        // after a scan that threw an Exception, so the loading animation stops in either case.
        public void handleMessage(Message msg) {

            adapter.notifyDataSetChanged();
            stopLoadingProgressbar(loader_album_icon01, loader_album_icon02);
        }
    };

    /**
     * Only sets the layout; all wiring and the scan start in controlAction.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.choise_img_from_album);

        // 实例化控件
        controlAction();
    }

    /**
     * The order matters: the adapter and both loader icons are assigned before the scan thread
     * starts, because that thread calls the adapter's setters and the handler later uses the
     * icons.
     */
    private void controlAction() {

        try {

            // 扫描手机所有图片
            allScan();

            // 布局返回事件
            return_layout = (RelativeLayout) findViewById(R.id.return_layout);
            // 返回箭头symbol
            return_img = (TextView) findViewById(R.id.return_img);
            return_img.setTypeface(SportQApplication.getInstance().getFontFace());
            return_img.setText(String.valueOf(SportQApplication.charArry[24]));
            return_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ChoiseImgFromAlbum.this.finish();
                    ChoiseImgFromAlbum.this.overridePendingTransition(0,R.anim.roll_down);
                }
            });

            // A missing image-count extra falls back to 0; a missing jump flag stays null, which
            // onActivityResult treats as list-selection mode.
            if (getIntent() != null) {
                // 获取在图片浏览页面已选在图片数量
                havChoImgNum = getIntent().getIntExtra("current.page.iamge.number", 0);
                // 获取跳入该页面的流程标志
                strJumpFlg = getIntent().getStringExtra("jump.flg");
            }

            // 加载进度指示图示
            loader_album_icon01 = (ImageView) findViewById(R.id.loader_album_icon01);
            loader_album_icon02 = (ImageView) findViewById(R.id.loader_album_icon02);
            startLoadingProgressbar(loader_album_icon01, loader_album_icon02);

            listview = (ListView) findViewById(R.id.listview);
            adapter = new ChoiseImgFromAlbumAdapter(this);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // 选择相册，跳转至相册文件夹页面
                    Intent intent = new Intent(ChoiseImgFromAlbum.this, ImgGeneralSurvey.class);

                    // position indexes albumImgPathList and allFileNameList together. Both are
                    // filled in folder order from the same AlbumEntity, so row 2 gets folder 2's
                    // paths and its name.
                    intent.putStringArrayListExtra("all.image.path", albumImgPathList.get(position));
                    intent.putExtra("current.page.iamge.number", havChoImgNum);
                    // 相册名
                    intent.putExtra("file.name", allFileNameList.get(position));

                    // 跳转flg（用于返回值得设定使用）
                    intent.putExtra("jump.flg", strJumpFlg);

                    // 跳转至图片浏览页面
                    ChoiseImgFromAlbum.this.startActivityForResult(intent, JUMP_IMG_GENERAL);
                    overridePendingTransition(R.anim.pub_img_left_in, 0);
                }
            });

            // Gives the list a non-null value before the scan thread runs; getMobileAllFileOfImg
            // then replaces it with a fresh list anyway.
            if (albumImageList == null) {
                albumImageList = new ArrayList<ImageServer.AlbumEntity>();
            }

            // The media scan runs off the main thread so the UI stays responsive while the loader
            // animates. Without storage, the loader is stopped right away and no scan happens.
            if (hasSDCard()) { // 扫描手机图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        getMobileAllFileOfImg();
                    }
                }).start();
            } else {// 手机不存在sd卡时
                stopLoadingProgressbar(loader_album_icon01, loader_album_icon02);
                Toast.makeText(this, "SD 卡已卸载或不存在", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            SportQApplication.reortError(e, "ChoiseImgFromAlbum", "onItemClick");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            SportQApplication.reortError(e, "ChoiseImgFromAlbum", "onItemClick");
            e.printStackTrace();
        }
    }

    // 获取手机所有的图片以及文件名
    private synchronized void getMobileAllFileOfImg() {

        try {
            imageServer = new ImageServer(this);
            albumImageList = new ArrayList<ImageServer.AlbumEntity>();
            // ImageServer returns one entity holding every folder, so the rest of the method
            // always reads index 0.
            albumImageList.add(imageServer.getImage());

            if (albumImageList != null && albumImageList.size() != 0) {

                // 各文件夹中的图片路径
                albumImgPathList = albumImageList.get(0).getAlbumImgPathList();

                if (albumImgPathList != null && albumImgPathList.size() != 0) {
                    for (int i = 0; i < albumImgPathList.size(); i++) {
                        // Takes each folder's first path as its cover image; three folders give a
                        // three-entry cover list in folder order.
                        everyFileFirstImgList.add(albumImgPathList.get(i).get(0));
                    }
                }
                adapter.setFirstImgURLList(everyFileFirstImgList);

                // 所有文件夹中图片个数
                ArrayList<String> allFileNumberList = new ArrayList<String>();

                // 本地相册文件名称List
                ArrayList<String> albumAllFileNameList = albumImageList.get(0).getAlbumNameList();

                for (int i = 0; i < albumAllFileNameList.size(); i++) {

                    // 相册名称
                    String strFileName = albumAllFileNameList.get(i);
                    // 添加到文件名称List中
                    allFileNameList.add(strFileName);
                    // 添加图片总数到文件夹中
                    allFileNumberList.add(albumImageList.get(0).getAlbumImgPathList().get(i).size() + "张");
                }

                adapter.setAllImgFileNameList(allFileNameList);

                adapter.setAllImgFileNumberList(allFileNumberList);
            }

            // Hands control back to the main thread; the adapter must not be notified from this
            // worker thread.
            myHandler.sendMessage(new Message());
        } catch (Exception e) {
            SportQApplication.reortError(e, "ChoiseImgFromAlbum", "getMobileAllFileOfImg");
            e.printStackTrace();
            myHandler.sendMessage(new Message());
        } catch (OutOfMemoryError e) {
            SportQApplication.reortError(e, "ChoiseImgFromAlbum", "getMobileAllFileOfImg");
            e.printStackTrace();
        }
    }

    /**
     * Handles two return modes, chosen by strJumpFlg. With a non-empty flag, one path is expected
     * under "str.select.picture.path". Otherwise a list is expected under
     * "choise.img.from.sdcard". In both modes the returned intent is passed on unchanged as this
     * screen's result, so the caller reads the same extras. If nothing was chosen, the album list
     * stays open. resultCode is not inspected.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 从ImgGeneralSurvey画面回来时的处理
        if (requestCode == JUMP_IMG_GENERAL) {

            // intent不为空
            if (intent != null) {

                if (strJumpFlg != null && !"".equals(strJumpFlg)) {

                    String strSelPicturePath = intent.getStringExtra("str.select.picture.path");

                    if (strSelPicturePath != null && !"".equals(strSelPicturePath)) {

                        // 跳转返回照片路径
                        setResult(RESULT_OK, intent);
                        ChoiseImgFromAlbum.this.finish();
                    }

                } else {
                    // 获得选择照片路径的List
                    retChoiseImgList = (ArrayList<String>) intent.getSerializableExtra("choise.img.from.sdcard");

                    if (retChoiseImgList != null && retChoiseImgList.size() != 0) {

                        // Logs how many pictures came back, for example "3" when three were
                        // picked.
                        Trace.e("ChoiseImgFromAlbum   本地选择 照片的场合", String.valueOf(retChoiseImgList.size()));

                        // 跳转返回照片路径
                        setResult(RESULT_OK, intent);
                        ChoiseImgFromAlbum.this.finish();
                    }

                }
            }
        }
        // Called for every request code, after the album-specific handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back closes the screen with the same slide-down animation as the header's return button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ChoiseImgFromAlbum.this.finish();
            overridePendingTransition(0,R.anim.roll_down);
        }
        return false;
    }

    /**
     * Cleanup runs on its own thread, so destroying the activity does not wait for a scan still
     * holding the lock.
     */
    protected void onDestroy() {

        super.onDestroy();
        // 清理需要回收的数据
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Waits for any running getMobileAllFileOfImg before clearing and nulling the
                // lists that method fills.
                synchronized (ChoiseImgFromAlbum.this) {
                try {
                    if (everyFileFirstImgList != null) {
                        everyFileFirstImgList.clear();
                        everyFileFirstImgList = null;
                    }

                    if (allFileNameList != null) {
                        allFileNameList.clear();
                        allFileNameList = null;
                    }

                    if (albumImageList != null) {
                        albumImageList.clear();
                        albumImageList = null;
                    }

                    if (albumImgPathList != null) {
                        albumImgPathList.clear();
                        albumImgPathList = null;
                    }

                    // Only requests a collection once the list references have been dropped.
                    System.gc();

                } catch (Exception e) {
                    SportQApplication.reortError(e, "ChoiseImgFromAlbum", "run");
                    e.printStackTrace();
                }
                }

            }
        }).start();
    }

    @Override
    protected void onResume() {
        // Runs on each return to the foreground, including after ImgGeneralSurvey closes without a
        // selection.
        super.onResume();
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }
}
