/*
 * Shows a live camera preview in a TextureView for a video-recording screen, with play and stop
 * buttons, a seconds counter and a button that switches between two cameras. When the view is
 * created, it picks the camera ids and a preview size, then waits for the TextureView's
 * SurfaceTexture. Once the texture is available, it opens the current camera, builds a session
 * over the preview Surface plus a JPEG ImageReader Surface, and starts a repeating preview
 * request. A switch closes the device, recomputes sizes for the other camera, replaces the preview
 * Surface and reopens through resetCamera, which shows the view again 500 ms after configuration.
 * The camera objects are fields shared by these callbacks and are closed in onDestroyView.
 */
package com.ixvitor.app.fragment.listen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvitor.app.ListenWithScopeActivity;
import com.ixvitor.app.R;
import com.ixvitor.app.base.BaseListenFragment;
import com.ixvitor.app.util.ScreenUtils;
import com.ixvitor.app.util.TimeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.pjsip.ScreenUtil;

public class RecordVideoFragment extends BaseListenFragment {

    private static final String TAG = "RecordVideoFragment";
  @BindView(R.id.camera_preview)
  TextureView mTextureView;

  @BindView(R.id.fl_camera_bg)
  FrameLayout flBg;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.iv_play)
  ImageView ivPlay;
  @BindView(R.id.iv_stop)
  ImageView ivStop;
  @BindView(R.id.fl_bottom)
  FrameLayout frameLayout;
  /**
   * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView; unbinding a
   * second time throws.
   */
  private Unbinder bind;

  /**
   * The open device for currentCamera. It is set in onOpened and set to null when a switch or
   * onDestroyView closes it, which onConfigured in resetCamera checks.
   */
  private CameraDevice mCameraDevice;
    private CameraCaptureSession mCameraCaptureSession;
    /**
     * Sized to jpegSize and recreated on each open; resetCamera and onDestroyView close the
     * previous one.
     */
    private ImageReader mImageReader;
    private Surface mPreviewSurface;
    /**
     * Kept so that a camera switch can resize the buffer and wrap the same texture in a new
     * preview Surface without waiting for another availability callback.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Ids of the cameras reported as 0 and 1, filled by findCameraId; each stays empty if the
     * device lists no such id.
     */
    private String CAMERA_FOUNT = "";
    private String CAMERA_BACK = "";
    private String currentCamera = "";
    /**
     * Chosen by getPreviewSize for currentCamera and applied as the SurfaceTexture buffer size.
     */
    private int bestPreviewWidth, bestPreviewHeight;
    /**
     * The first JPEG output size listed for currentCamera, used to size the ImageReader.
     */
    private Size jpegSize;

  public static RecordVideoFragment newInstance() {
    return new RecordVideoFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_record_video, container, false);
    bind = ButterKnife.bind(this, inflate);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
    int dip2px = ScreenUtils.dip2px(getContext(), 10f);
    // Lifts the bottom panel by a third of the screen width plus 10 dp, using integer math: for a
    // 1080 px screen where 10 dp is 30 px, 1080*1/3+30 = 390 px.
    layoutParams.setMargins(dip2px, 0, dip2px, ScreenUtils.getScreenWidth(getContext()) * 1/3+dip2px);
    frameLayout.setLayoutParams(layoutParams);
    initView();
    return inflate;
  }

  @Override protected void initView() {
        // findCameraId must run before getPreviewSize, because getPreviewSize reads the
        // characteristics of currentCamera, which findCameraId sets.
        findCameraId();
        getPreviewSize();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextureView.getLayoutParams();
        // Makes the view a 3:4 box as wide as the screen and shifts it up by a third of the width:
        // for width 1080 the height is 1440 and the top margin is -360.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        layoutParams.height = ScreenUtil.getScreenWidth(getContext())*4/3;
        layoutParams.topMargin = -ScreenUtil.getScreenWidth(getContext())/3;
        mTextureView.setLayoutParams(layoutParams);

        // Opening the camera waits for this callback because the session needs the preview
        // Surface, which only exists once the SurfaceTexture does.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            //当TextureView的SurfaceTexture可用的时候会回调这个方法
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
              //设置SurfaceTexture缓冲区大小
                surfaceTexture.setDefaultBufferSize(bestPreviewWidth, bestPreviewHeight);
                // Stored for later camera switches in onClick.
                RecordVideoFragment.this.surfaceTexture = surfaceTexture;
              //创建Surface壳
                mPreviewSurface = new Surface(surfaceTexture);
                //获取Camera管理者
                CameraManager cm = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
                try {

                  // Without the camera permission this returns silently and no camera is opened.
                  if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                  }
                  // A null Handler makes the callbacks run on the calling thread's looper, which
                  // here is the main thread.
                  cm.openCamera(currentCamera, new CameraDevice.StateCallback() {
                        //表示相机已经被打开
                        @Override
                        public void onOpened(CameraDevice cameraDevice) {
                            RecordVideoFragment.this.mCameraDevice = cameraDevice;
                            // The reader's surface has to be listed in the session even though no
                            // request targets it, so its size is one the camera supports for JPEG.
                            mImageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);

                            try {
                              mCameraDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {

                                    //当camera配置好后，回调这个方法
                                    @Override
                                    public void onConfigured(CameraCaptureSession session) {
                                      mCameraCaptureSession=session;
                                        try {
                                            // The repeating request targets only the preview
                                            // Surface, so frames flow continuously to the
                                            // TextureView and the reader receives none.
                                            CaptureRequest.Builder captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                            captureRequestBuilder.addTarget(mPreviewSurface);
                                            mCameraCaptureSession.setRepeatingRequest(captureRequestBuilder.build(),
                                                    null, null);

                                    } catch (CameraAccessException e) {
                                        e.printStackTrace();
                                        Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
                                    }

                                }

                                //当出现异常的时候，或者不能重新配置的时候回调
                                @Override
                                public void onConfigureFailed(CameraCaptureSession session) {
                                    Log.i(TAG, "onConfigureFailed 异常");
                                }
                            }, null);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                          Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
                        }


                    }

                        //摄像机不可用的时候回调
                        @Override
                        public void onError(CameraDevice cameraDevice, int i) {
                            Log.i(TAG, "错误");

                        }

                        //当camera断开连接的时候回调此方法
                        @Override
                        public void onDisconnected(CameraDevice cameraDevice) {
                            Log.i(TAG, "断开连接");

                        }
                    }, null);
                } catch (CameraAccessException e) {
                    Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
                    e.printStackTrace();
                }

            }

          @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.i(TAG, "onSurfaceTextureDestroyed");
            // The preview Surface is released here and returning true lets the TextureView release
            // the texture.
            mPreviewSurface.release();
            return true;
          }

          @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.i(TAG, "onSurfaceTextureSizeChanged");
          }

          @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            Log.i(TAG, "onSurfaceTextureUpdated");
          }
        });
    }

  /**
   * Only creates the RxPermissions instance bound to this fragment; rxPermissions is inherited
   * from BaseListenFragment.
   */
  @Override protected void initRxPermissions() {
    rxPermissions = new RxPermissions(this);

  }

  /**
   * Swaps the two buttons: start shows stop, and otherwise the timer text is cleared and play is
   * shown again.
   */
  @Override protected void setListener(int num, boolean start) {
    if (start) {
      ivStop.setVisibility(View.VISIBLE);
      ivPlay.setVisibility(View.GONE);
    } else {
      tvTime.setText("");
      ivStop.setVisibility(View.GONE);
      ivPlay.setVisibility(View.VISIBLE);

    }
  }

  @Override protected void setViewEnable(int num, boolean enable) {

  }

  @Override protected void startTimer(int num) {
    // Disposes any earlier counter first so that two subscriptions never write to tvTime.
    if (subscribe != null) {
      subscribe.dispose();
    }
    isStartTimer = true;
    // The interval emits 0, 1, 2, … once a second starting at once, and onBackpressureDrop
    // discards ticks the main thread has not taken. takeWhile ends the stream at the first tick
    // after isStartTimer becomes false, so stopping takes up to a second and that tick is not
    // shown.
    subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop()
        .observeOn(AndroidSchedulers.mainThread()).takeWhile(aLong -> {
          if (!isStartTimer) {
            return false;
          }
          tvTime.setText(TimeUtil.getFromSeconds(aLong));
          return true;
        }).subscribe();
  }

  @Override public void resetAll() {

  }

  @OnClick({R.id.iv_play,R.id.iv_stop,R.id.iv_reset_camera}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_play:
        // Recording starts only when the host activity reports isChecked; the cast requires the
        // host to be ListenWithScopeActivity.
        if (((ListenWithScopeActivity) getActivity()).isChecked()) {
          startRecord(TimeUtil.VIDEO_RECORD);
        }
        break;
      case R.id.iv_stop:
        stopRecord(TimeUtil.CLICK_VIDEO_STOP);
        break;
      case R.id.iv_reset_camera:
        // Closes the current device before the other camera is opened. Setting the field to null
        // lets a pending onConfigured in resetCamera see that the device is gone.
        if (null != mCameraDevice) {
          mCameraDevice.close();
          mCameraDevice = null;
        }
        // Toggle: from the back id to the front id, and from any other value, including the front
        // id, to the back id.
        if (currentCamera.equals(CAMERA_BACK)) {
          currentCamera = CAMERA_FOUNT;
          Log.e("main", "当前相机切换为  FOUNT");
        } else {
          currentCamera = CAMERA_BACK;
          Log.e("main", "当前相机切换为  BACK");
        }

        // Stays hidden until resetCamera's session is configured, then becomes visible after a 500
        // ms delay.
        mTextureView.setVisibility(View.GONE);
        // Must follow the currentCamera change so that the preview and JPEG sizes come from the
        // newly selected camera.
        getPreviewSize();
        surfaceTexture.setDefaultBufferSize(bestPreviewWidth, bestPreviewHeight);
        // The old Surface is released and a new one wraps the same texture at the new buffer size;
        // the new session is built on it.
        mPreviewSurface.release();
        mPreviewSurface = new Surface(surfaceTexture);
        if(currentCamera.equals(CAMERA_FOUNT))
          mTextureView.setScaleX(-1);
        else
          mTextureView.setScaleX(1);
        resetCamera();

        break;
    }
  }

  /**
   * Reopens currentCamera after a switch, following the same flow as the first open in initView.
   * Unlike that path, it closes the previous ImageReader, drops a configuration that arrives after
   * the device or view is gone, and reveals the hidden TextureView 500 ms after the repeating
   * request starts.
   */
  private void resetCamera() {
    //获取Camera管理者
    CameraManager cm = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
    try {
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      Log.e("main", "当前相机切换为  打开相机 "+currentCamera);
      cm.openCamera(currentCamera, new CameraDevice.StateCallback() {
        //表示相机已经被打开
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            RecordVideoFragment.this.mCameraDevice = cameraDevice;
            // The previous camera's reader is closed before the new one is made.
            if (mImageReader != null) {
              mImageReader.close();
            }
            mImageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);

          try {
            mCameraDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {

              //当camera配置好后，回调这个方法
              @Override
              public void onConfigured(CameraCaptureSession session) {
                mCameraCaptureSession = session;
                // If the device was closed by a later switch before configuration finished, it
                // stops here so no request is built on a closed device; so does a view destroyed
                // meanwhile.
                if (null == mCameraDevice || null == mTextureView){
                  return;
                }
                try {
                      CaptureRequest.Builder captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                      captureRequestBuilder.addTarget(mPreviewSurface);
                      mCameraCaptureSession.setRepeatingRequest(captureRequestBuilder.build(),
                              null, null);

                } catch (CameraAccessException e) {
                  e.printStackTrace();
                  Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
                }
                mTextureView.postDelayed(new Runnable() {
                  @Override public void run() {
                    // The view may have been destroyed, and unbound, during the delay.
                    if (mTextureView != null) {
                      mTextureView.setVisibility(View.VISIBLE);
                    }
                  }
                }, 500);
              }

              //当出现异常的时候，或者不能重新配置的时候回调
              @Override
              public void onConfigureFailed(CameraCaptureSession session) {
                Log.i(TAG, "onConfigureFailed 异常");
              }
            }, null);
          } catch (CameraAccessException e) {
            e.printStackTrace();
            Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
          }


        }

        //摄像机不可用的时候回调
        @Override
        public void onError(CameraDevice cameraDevice, int i) {
          Log.i(TAG, "错误");

        }

        //当camera断开连接的时候回调此方法
        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
          Log.i(TAG, "断开连接");

        }
      }, null);
    } catch (CameraAccessException e) {
      Log.i(TAG, "CameraAccessException 异常：" + e.getMessage());
      e.printStackTrace();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // startPreview and stopPreView have empty bodies, so pausing and resuming leave the camera
    // device and session open.
    stopPreView();

  }

  @Override public void onResume() {
    super.onResume();
    startPreview();

  }

  @Override public void onDestroyView() {
    // unbind runs first and sets to null the view fields that pending camera callbacks check; the
    // device and reader are then closed and set to null.
    bind.unbind();
    if (null != mCameraDevice) {
      mCameraDevice.close();
      mCameraDevice = null;
    }
    if (null != mImageReader) {
      mImageReader.close();
      mImageReader = null;
    }
    super.onDestroyView();
  }
  //获取相机ID
  private void findCameraId() {
    CameraManager mCameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
    try {
      //获取可以用的相机id 0为后置相机1为前置相机
      String[] mCameraIdStrings = mCameraManager.getCameraIdList();

      // Only ids that parse to 0 or 1 are kept, "1" as CAMERA_FOUNT and "0" as CAMERA_BACK, and
      // others are only logged. For ids ["0", "1", "2"], back is "0" and front is "1".
      for (int i = 0; i < mCameraIdStrings.length; i++) {
                Log.e("Main  ", "相机ID = " + mCameraIdStrings[i]);
                if (1 == Integer.parseInt(mCameraIdStrings[i])) {
                    CAMERA_FOUNT = mCameraIdStrings[i];
                } else if (Integer.parseInt(mCameraIdStrings[i]) == 0) {
                    CAMERA_BACK = mCameraIdStrings[i];
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        Log.e("Main  ", "相机ID = " + CAMERA_BACK);
        // The back camera is the one opened first.
        currentCamera = CAMERA_BACK;
        //前置相机预览水平镜像
        if(currentCamera.equals(CAMERA_FOUNT))
            mTextureView.setScaleX(-1);
        else
            mTextureView.setScaleX(1);
    }

    //获取合适的预览的大小
    private Size getPreviewSize() {
        // Picks, among the sizes a SurfaceTexture can take, the one whose height/width ratio is
        // closest to 3/4, breaking ties by the larger width plus height. It also stores the first
        // JPEG size, and the open path reads the stored results.
        Size bestSize = null;
        CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // 获取指定摄像头的特性
            CameraCharacteristics characteristics
                    = cameraManager.getCameraCharacteristics(currentCamera);
            // 获取摄像头支持的配置属性
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // 获取摄像头支持的输出尺寸
            // Preview sizes are those a SurfaceTexture can take; the reader takes a JPEG size.
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            jpegSize = map.getOutputSizes(ImageFormat.JPEG)[0];
            float bestRatio = 0;
            float previewRatio = (float) 3 / (float) 4;
            for(int i=0;i<sizes.length;i++){
                Size itemSize = sizes[i];
                float currentRatio = (float) itemSize.getHeight()/ (float) itemSize.getWidth();

                // The first size seeds the best. A later size wins with a smaller ratio
                // difference, or with an equal difference and a larger sum. Example: 1920x1080
                // gives |0.75-0.5625| = 0.1875 and 1440x1080 gives 0. Then 1280x960 also gives 0,
                // but 2240 < 2520, so 1440x1080 stays.
                if (i == 0 || Math.abs(previewRatio - currentRatio) < bestRatio || (Math.abs(previewRatio - currentRatio) == bestRatio && (bestSize.getWidth()+bestSize.getHeight()) < (itemSize.getWidth()+itemSize.getHeight()))) {
                    bestRatio = Math.abs(previewRatio - currentRatio);
                    bestSize = itemSize;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        bestPreviewWidth = bestSize.getWidth();
        bestPreviewHeight = bestSize.getHeight();
        return bestSize;
    }

  private void startPreview() {

  }

  private void stopPreView() {

  }

}
