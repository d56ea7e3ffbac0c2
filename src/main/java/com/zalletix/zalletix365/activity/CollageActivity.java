/*
 * Hosts the collage editor. onCreate reads the photo paths and an optional first template from the
 * intent, and 200 ms later it lists the SVG templates for that photo count, builds the template
 * picker and loads a banner. loadCollage rebuilds the parent and main layouts and defers
 * buildCollageFrames until layout has run. buildCollageFrames scales the template to fit and adds
 * one CollageFrameView per shape, filled with the photo at the same index. The bottom tools switch
 * between the style, background, layout and effect panels, and results from the picker, editor,
 * sticker and text screens come back through onActivityResult as stickers on mLayoutAddSticker or
 * as a background. SaveCollageTask captures mLayoutParentMain, writes it as a JPEG and opens the
 * share screen with the file path.
 */
package com.zalletix.zalletix365.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinhnguyen.photopicker.SelectMode;
import com.chinhnguyen.photopicker.intent.PhotoPickerIntent;
import com.chinhnguyen.sticker.view.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.adapter.EffectThumbAdapter;
import com.zalletix.zalletix365.customview.HorizontalListView;
import com.zalletix.zalletix365.dialog.LoadingDialog;
import com.zalletix.zalletix365.myview.CollageFrameView;
import com.zalletix.zalletix365.myview.FrameBounds;
import com.zalletix.zalletix365.myviewprocess.ViewBackground;
import com.zalletix.zalletix365.myviewprocess.ViewListCollage;
import com.zalletix.zalletix365.myviewprocess.ViewStyle;
import com.zalletix.zalletix365.util.AdPlacement;
import com.zalletix.zalletix365.util.AssetPaths;
import com.zalletix.zalletix365.util.BitmapLoader;
import com.zalletix.zalletix365.util.DateFormatter;
import com.zalletix.zalletix365.util.FrameShapes;
import com.zalletix.zalletix365.util.ImageSaver;
import com.zalletix.zalletix365.util.StorageManager;
import com.piclens.photopiclens.activity.AddTextActivity;
import com.piclens.photopiclens.activity.EditActivity;
import com.piclens.photopiclens.activity.StickerActivity;
import com.piclens.photopiclens.utils.Constants;
import com.svg.SvgDocument;
import com.svg.SvgParseException;
import com.svg.SvgParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings({"deprecation", "unused"})
public class CollageActivity extends BaseActivity {
    @Bind(R.id.layout_collage_main_tool_background)
    LinearLayout mBtBackground;
    @Bind(R.id.acti_collage_layout_background)
    RelativeLayout mLayoutBackground;
    @Bind(R.id.acti_collage_layout_list_collage)
    RelativeLayout mLayoutCollage;
    @Bind(R.id.acti_collage_layout_style)
    RelativeLayout mLayoutStyle;
    @Bind(R.id.layout_collage_main_tool_effect)
    LinearLayout mBtEffect;
    @Bind(R.id.layout_collage_main_tool_style)
    LinearLayout mBtStyle;
    @Bind(R.id.acti_collage_layout_main_tool)
    RelativeLayout mLayoutToolFooter;
    @Bind(R.id.acti_collage_iv_background)
    ImageView mIvBackground;
    @Bind(R.id.acti_collage_iv_shadow)
    ImageView mIvShadow;
    // Created by the first save and reused by later ones; SaveCollageTask dismisses it when
    // writing ends.
    private LoadingDialog mProgressDialog;
    @Bind(R.id.acti_collage_layout_progress)
    LinearLayout mLayoutProgressProcessSvg;
    // Taken from the "multi" extra. Its size picks the template folder, and buildCollageFrames
    // reads entry i for shape i, so it must hold at least as many entries as the template has
    // shapes.
    private ArrayList<String> mPhotoPaths;
    // Blurred copy of the single photo or of a picked background image, shown in mIvBackground;
    // the photo blur is made only while this is still null.
    private Bitmap mBlurredBackground;
    private HorizontalListView mListEffect;
    // Template asset paths for the current photo count, filled by the delayed setup; entry 0 is
    // the default template.
    private String[] mSvgPaths;
    // Effect overlay asset paths, listed the first time the effect tool is used.
    private String[] mEffectPaths;
    // Last bitmap from the background panel, recycled in onDestroy.
    private Bitmap mBackgroundBitmap;
    // A value of 0 from the background panel means tile the bitmap instead of filling with a
    // color.
    private int mBackgroundColor = Color.WHITE;
    // Border color passed to every frame built in buildCollageFrames, so it carries over when the
    // template changes.
    private int mFrameColor = 0xFFCCCCCC;
    // Display size in pixels, used as the decode target so that large photos are subsampled.
    private int mScreenWidth = 0, mScreenHeight = 0;
    // Holds the background image, mLayoutMain and the sticker layer; this is the view captured on
    // save.
    private RelativeLayout mLayoutParentMain;
    // Holds the shadow image and the frame views; it stays null until the first loadCollage, which
    // uses that to choose first-time setup.
    private RelativeLayout mLayoutMain;
    // Whether frames draw a border, passed to each frame's applyStyle.
    private boolean mFrameFlag = false;

    private ViewBackground mViewBackground;
    private ViewStyle mViewStyle;
    @Bind(R.id.layout_collage_main_tool_layout)
    LinearLayout mBtCollage;

    Context mContext;
    @Bind(R.id.acti_collage_layout_add_sticker)
    RelativeLayout mLayoutAddSticker;
    // Fixed text sticker made by initTextSticker and replaced on every collage rebuild.
    StickerView mStickerView;
    // Set from the svgFirst extra; when that extra is absent, getString gives null and the delayed
    // setup loads mSvgPaths[0] instead.
    String mSvgFirst = "";
    // Shadow blur radius; 0 shows the black template drawable without blurring.
    int mShadowRadius = 3;
    // Template path of the current collage, kept so that a radius change can redraw the shadow
    // without a rebuild.
    String mShadowPath = "";
    // Sticker currently in edit mode; selectSticker keeps at most one in edit.
    private StickerView mSelectedSticker;
    // Stickers in stacking order with the topmost last; onTop moves an entry to the end.
    private ArrayList<View> mStickers = new ArrayList<>();
    private AdView mAdView;

    // Draws the view at its current size into a new ARGB_8888 bitmap; the view must already be
    // laid out, because Bitmap.createBitmap rejects zero width or height.
    public static Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        mContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Binding after setContentView lets every @Bind id resolve against the inflated layout.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPhotoPaths = extras.getStringArrayList("multi");
        }
        // A template named by the caller is loaded at once; loadCollage itself defers the frame
        // building until after layout.
        if (extras != null) {
            mSvgFirst = extras.getString("svgFirst");
            if (mSvgFirst != null) {
                loadCollage(null, mSvgFirst);
            }
        }
        // The progress layer stays visible until buildCollageFrames finishes and calls
        // hideProgress.
        showProgress();
        // Template listing, the picker panel and the banner run 200 ms later on the main thread,
        // and until then mSvgPaths is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTemplatePaths();
                if (mSvgFirst == null) {
                    loadCollage(null, mSvgPaths[0]);
                }
                // The picker gets the photo count; each pick shows progress and rebuilds the
                // collage with the chosen fit mode.
                new ViewListCollage(mContext, mLayoutCollage, mPhotoPaths.size(), new ViewListCollage.CollageListener() {
                    @Override
                    public void onCollageSelected(Boolean fitToScreen, String path) {
                        showProgress();
                        loadCollage(fitToScreen, path);
                    }
                });
                // The layout panel opens first, with its tool highlighted.
                switchPanel(mLayoutCollage);
                initBannerAd();

            }
        }, 200);
        // mListEffect has no @Bind field, so it is looked up here; this runs before the delayed
        // runnable that calls switchPanel, which compares against it.
        mListEffect = (HorizontalListView) findViewById(R.id.acti_collage_hlv_effect);
    }

    // Lists the effect assets once, hides the list and sets an item listener. On a tap, the
    // listener starts one AsyncTask for each CollageFrameView in mLayoutMain, and each task blends
    // that frame's bitmap with the tapped overlay.
    public void initEffectList() {
        if (mEffectPaths == null) {
            mEffectPaths = AdPlacement.listAssets(mContext, "effect/large");
        }
        // Effect calls switchPanel right after this, which slides the hidden list back in.
        mListEffect.setVisibility(View.GONE);
        mListEffect.setListAdapter(new EffectThumbAdapter(mContext));
        mListEffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each frame gets its own task, so every frame is blended with the same overlay at
                // position.
                for (int i = 0; i < mLayoutMain.getChildCount(); i++) {
                    final View child = mLayoutMain.getChildAt(i);
                    try {
                        if (child instanceof CollageFrameView) {
                            // onPreExecute reads the frame bitmap and the effect asset on the main
                            // thread, doInBackground only blends them, and onPostExecute puts the
                            // result back on the same frame.
                            new AsyncTask() {
                                Bitmap bitmap;
                                Bitmap effect;
                                Bitmap mergedBitmap;
                                @Override
                                protected Object doInBackground(Object[] params) {
                                    // params is an empty array; the inputs come from the fields
                                    // filled in onPreExecute.
                                    return applyEffect((Bitmap[]) params);
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    applyResult((Bitmap) o);
                                }

                                protected Bitmap applyEffect(Bitmap... params) {
                                    mergedBitmap = Bitmap.createBitmap(blendBitmaps(bitmap, effect));
                                    return mergedBitmap;
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Every task opens the dialog before its work and closes it in
                                    // applyResult, one pair for each frame.
                                    showDialog();
                                    effect = Bitmap.createBitmap(BitmapLoader.loadAsset(mContext, mEffectPaths[position]));
                                    bitmap = Bitmap.createBitmap(((CollageFrameView) child).getBitmap());
                                }

                                protected void applyResult(Bitmap bitmap) {
                                    super.onPostExecute(bitmap);
                                    ((CollageFrameView) child).setBitmap(bitmap);
                                    dismissDialog();
                                }
                            }.execute(new Bitmap[0]);
                        }
                    } catch (Exception ex) {
                        // Only failures while creating or starting a task are caught here, and the
                        // loop then goes on to the next child.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    // Thin wrapper over BitmapLoader.blend, called off the main thread by the effect tasks with
    // the overlay as the second argument.
    public Bitmap blendBitmaps(Bitmap bitmap, Bitmap source) {
        return BitmapLoader.blend(mContext, bitmap, source);
    }

    // Adds the banner to adViewArea and loads it; the area turns black only once an ad has loaded,
    // and the click and error callbacks do nothing.
    private void initBannerAd(){
        mAdView = new AdView(this, AdPlacement.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        final LinearLayout adViewArea = (LinearLayout)findViewById(R.id.adViewArea);
        adViewArea.addView(mAdView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adViewArea.setBackgroundColor(Color.BLACK);
            }
        });
        mAdView.loadAd();
    }

    // The first call looks up both layouts and adds deselecting touch listeners. Later calls pause
    // the old frames and reset both layouts to fill their parents. Both paths rebuild the same
    // child order and redraw the shadow.
    @SuppressWarnings("unchecked")
    public void loadCollage(final Boolean fitToScreen, final String path) {
        try {
            if (mLayoutMain == null) {
                mLayoutParentMain = (RelativeLayout) findViewById(R.id.acti_collage_layout_parent_main);
                mLayoutMain = (RelativeLayout) findViewById(R.id.acti_collage_layout_main);
                // Returning false deselects every frame without consuming the touch, so the event
                // still reaches other handlers.
                mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        selectFrame(null);
                        return false;
                    }
                });
                mLayoutParentMain.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        selectFrame(null);
                        return false;
                    }
                });
                // Child order sets the z-order: the background image at the bottom, then
                // mLayoutMain with the shadow under the frames added later, and the sticker layer
                // that buildCollageFrames adds last.
                mLayoutParentMain.removeAllViews();
                mLayoutParentMain.addView(mIvBackground);
                mLayoutParentMain.addView(mLayoutMain);
                mLayoutMain.removeAllViews();
                mLayoutMain.addView(mIvShadow);
                setShadowImage(mShadowRadius, path);
            } else {
                // Old frames get pause() before removeAllViews detaches them.
                pauseFrames();
                mLayoutParentMain.removeAllViews();
                mLayoutParentMain.addView(mIvBackground);
                mLayoutParentMain.addView(mLayoutMain);
                mLayoutMain.removeAllViews();
                mLayoutMain.addView(mIvShadow);
                setShadowImage(mShadowRadius, path);
                // Going back to MATCH_PARENT undoes the fitted size from the previous build, so
                // the next measurement covers the full area.
                final RelativeLayout.LayoutParams layoutMainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutMainParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mLayoutMain.setLayoutParams(layoutMainParams);
                mLayoutParentMain.setLayoutParams(layoutMainParams);
            }

            // post runs the build after the pending layout pass, so the measured sizes reflect the
            // new layout params.
            mLayoutMain.post(new Runnable() {
                @Override
                public void run() {
                    buildCollageFrames(fitToScreen, mContext, mLayoutMain, path);
                }
            });

        } catch (SvgParseException ex) {
            ex.printStackTrace();
        }
    }

    // Fits the template into the measured mLayoutMain, sizes mLayoutParentMain by fit mode, and
    // reparses the template scaled to view pixels. It then adds one styled, photo-filled frame per
    // shape and adds the sticker layer.
    public void buildCollageFrames(Boolean fitToScreen, final Context context, final RelativeLayout layoutMain, final String path) {
        try {
            // This parse at scale 1 only supplies the template's natural picture size.
            final SvgDocument document = SvgParser.fromAsset(context.getAssets(), path, 1, 1);
            int viewWidth = 0;
            int viewHeight = 0;

            int layoutWidth = layoutMain.getMeasuredWidth();
            int layoutHeight = layoutMain.getMeasuredHeight();

            int pictureWidth = document.getPicture().getWidth();
            int pictureHeight = document.getPicture().getHeight();

            float widthRatio = 0, heightRatio = 0;

            // Fit the SVG into the layout while keeping its aspect ratio
            widthRatio = (float) layoutWidth / (float) pictureWidth;
            // Example: a 600x600 template in a 1080x1500 layout gives width ratio 1.8 and height
            // ratio 2.5.
            heightRatio = (float) layoutHeight / (float) pictureHeight;

            // The smaller ratio limits the size: with ratios 1.8 and 2.5 the view is 1080x1080,
            // and in a 1080x900 layout (ratios 1.8 and 1.5) it is 900x900.
            if (widthRatio > heightRatio) {
                viewWidth = (int) ((float) pictureWidth * heightRatio);
                viewHeight = layoutHeight;
            } else {
                viewWidth = layoutWidth;
                viewHeight = (int) ((float) pictureHeight * widthRatio);
            }

            final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutMain.setLayoutParams(relativeLayoutParams);
            // False keeps the parent filling its container with mLayoutMain centered at the fitted
            // size; true or null shrinks the parent to that size.
            if ((fitToScreen != null && fitToScreen == false)) {
                final RelativeLayout.LayoutParams layoutMainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mLayoutParentMain.setLayoutParams(layoutMainParams);
            } else {
                final RelativeLayout.LayoutParams layoutMainParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                mLayoutParentMain.setLayoutParams(layoutMainParams);
            }
            // These ratios map template units to view pixels, both 1.5 for a 600x600 template in a
            // 900x900 view, so the reparsed shapes are in view coordinates.
            widthRatio = (float) viewWidth / (float) pictureWidth;
            heightRatio = (float) viewHeight / (float) pictureHeight;
            final SvgDocument scaledDocument = SvgParser.fromAsset(context.getAssets(), path, widthRatio, heightRatio);

            // Photo i fills shape i; entries past the shape count are not used.
            for (int i = 0; i < scaledDocument.getShapes().size(); i++) {
                final CollageFrameView newFrame = createFrameView(mContext, scaledDocument.getShapes().get(i));
                newFrame.setFrameListener(new CollageFrameView.FrameListener() {
                    @Override
                    public void onFrameTap() {
                        hideAllPanels();
                        selectFrame(newFrame);
                    }

                    @Override
                    public void onFrameSelected() {
                        selectFrame(newFrame);
                    }
                });
                newFrame.setPath(scaledDocument.getShapes().get(i));
                Bitmap newBitmap = BitmapLoader.decodeSampledBitmap(mPhotoPaths.get(i), mScreenWidth, mScreenHeight);
                newFrame.setImage(newBitmap);
                // The stored flag and color are applied so that a new template keeps the chosen
                // border.
                newFrame.applyStyle(mFrameFlag, mFrameColor, null);
                layoutMain.addView(newFrame);
                // With a single photo, its blur becomes the background only if none exists yet, so
                // later template changes keep the first blur.
                if (mPhotoPaths.size() == 1 && mBlurredBackground == null) {
                    mBlurredBackground = BitmapLoader.blur(newBitmap, 10);
                    mIvBackground.setImageBitmap(mBlurredBackground);
                }
            }
            // loadCollage removed every child of the parent, so the sticker layer is added back
            // here, above mLayoutMain.
            mLayoutParentMain.addView(mLayoutAddSticker);
            hideProgress();
            // Replaces the fixed text sticker for the new layout.
            initTextSticker();
        } catch (SvgParseException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Parses the template with Color.BLACK. A positive radius rasterizes it at its intrinsic size
    // and passes it through applyShadow, and 0 sets the vector drawable directly.
    public void setShadowImage(int shadowRadius, String path) {
        // The path is stored before parsing, so the style panel's radius changes use it even if
        // this parse fails.
        mShadowPath = path;
        if (shadowRadius > 0) {
            try {
                SvgDocument document = SvgParser.fromAsset(mContext.getAssets(), path, Color.BLACK);
                Bitmap bm = drawableToBitmap(document.getDrawable());
                mIvShadow.setImageBitmap(BitmapLoader.applyShadow(bm, shadowRadius));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                SvgDocument document = SvgParser.fromAsset(mContext.getAssets(), path, Color.BLACK);
                mIvShadow.setImageDrawable(document.getDrawable());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // setBounds uses the canvas size, which equals the intrinsic size, so the picture is drawn
    // unscaled.
    private static Bitmap drawableToBitmap(PictureDrawable picture) {
        Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        picture.draw(canvas);
        return bitmap;
    }

    // Needs mPhotoPaths set; AssetPaths.forCount maps the photo count to the folder that is
    // listed.
    public void loadTemplatePaths() {
        mSvgPaths = AdPlacement.listAssets(mContext, AssetPaths.forCount(mPhotoPaths.size()));
    }

    // Builds a frame from the shape's bounding box, whose edges are truncated to ints. Example:
    // bounds 10.6, 20.2, 300.9, 250.4 give x 10, y 20, width 290 and height 230.
    public CollageFrameView createFrameView(Context context, Path path) {
        CollageFrameView newFrame = new CollageFrameView(context);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        int x = (int) rectF.left;
        int y = (int) rectF.top;
        int width = (int) rectF.right - x;
        int height = (int) rectF.bottom - y;

        FrameBounds frameBounds = new FrameBounds(x, y, width, height);
        newFrame.setShape(FrameShapes.create(x, y, width, height, path));
        FrameShapes.attachBounds(newFrame, frameBounds);
        return newFrame;
    }

    // Finishes with RESULT_OK through closeActivity.
    @OnClick(R.id.layout_collage_main_tool_back)
    public void back() {
        closeActivity();
    }

    @OnClick(R.id.layout_collage_main_tool_layout)
    public void collage() {
        switchPanel(mLayoutCollage);
        selectSticker(null);
    }

    // The effect list is built on the first tap, when mEffectPaths is still null.
    @OnClick(R.id.layout_collage_main_tool_effect)
    public void Effect() {
        if (mEffectPaths == null) {
            initEffectList();
        }
        switchPanel(mListEffect);
        selectSticker(null);
    }

    // Result 10001 is handled in onActivityResult, which reads the chosen bitmap from
    // Constants.bitmapSticker.
    @OnClick(R.id.layout_collage_main_tool_sticker)
    public void Sticker(){
        startActivityForResult(new Intent(this, StickerActivity.class),10001);
        selectSticker(null);
    }

    // Request 10004 sends the picked photo to EditActivity as request 10003, and the edited image
    // returns as a shadowed sticker.
    @OnClick(R.id.layout_collage_main_tool_add_photo)
    public void addPhoto(){
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setSelectMode(SelectMode.SINGLE);

        startActivityForResult(intent, 10004);
    }

    // The 1006 result carries the rendered text as a byte array under "textImage".
    @OnClick(R.id.layout_collage_main_tool_AddText)
    public void addText() {
        startActivityForResult(new Intent(this, AddTextActivity.class), 1006);
    }

    // The style panel is created once; its callbacks restyle every frame and redraw the shadow
    // using the stored path.
    @OnClick(R.id.layout_collage_main_tool_style)
    public void style() {
        selectSticker(null);
        if (mViewStyle == null) {
            mViewStyle = new ViewStyle(mContext, mLayoutStyle, new ViewStyle.StyleListener() {
                @Override
                public void onFrameStyleChanged(boolean flag, int color) {
                    // A false flag or a 0 color keeps the previous color.
                    mFrameFlag = flag;
                    if (flag && color != 0) {
                        mFrameColor = color;
                    }
                    applyFrameStyle(flag, mFrameColor, null);
                }

                @Override
                public void onShadowRadiusChanged(int radius) {
                    mShadowRadius = radius;
                    setShadowImage(radius, mShadowPath);
                }
            });
        }
        switchPanel(mLayoutStyle);
    }

    // The background panel is created once; a picked image comes back as request 1003 and is shown
    // blurred.
    @OnClick(R.id.layout_collage_main_tool_background)
    public void background() {
        selectSticker(null);
        if (mViewBackground == null) {
            mViewBackground = new ViewBackground(mContext, mLayoutBackground, new ViewBackground.BackgroundListener() {
                @Override
                public void onBackgroundChanged(int color, Bitmap bitmap) {
                    mBackgroundColor = color;
                    mBackgroundBitmap = bitmap;
                    // Clearing the image bitmap uncovers the view background, where the color or
                    // tile is drawn, so any blurred photo disappears.
                    mIvBackground.setImageBitmap(null);
                    if (color == 0) {
                        BitmapDrawable background = new BitmapDrawable(bitmap);
                        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        mIvBackground.setBackgroundDrawable(background);
                    } else {
                        mIvBackground.setBackgroundColor(mBackgroundColor);
                    }

                }

                @Override
                public void onPickImage() {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setSelectMode(SelectMode.SINGLE);
                    startActivityForResult(intent, 1003);
                }
            });
        }
        switchPanel(mLayoutBackground);
    }

    // The dialog is created on the first save and reused; the work runs in SaveCollageTask.
    @OnClick(R.id.layout_collage_main_tool_save)
    public void save() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext, "Saving...");
        }
        mProgressDialog.show();

        new SaveCollageTask().execute();
    }

    @OnClick(R.id.acti_collage_layout_screen)
    public void touchOnScreen() {
        selectFrame(null);
        hideAllPanels();
        selectSticker(null);
    }

    public void hideBackgroundPanel() {
        slideOut(mLayoutBackground, R.anim.slide_out_bottom);
    }

    public void hideCollagePanel() {
        slideOut(mLayoutCollage, R.anim.slide_out_bottom);
    }

    public void showProgress() {
        mLayoutProgressProcessSvg.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mLayoutProgressProcessSvg.setVisibility(View.GONE);
    }

    public void hideStylePanel() {
        slideOut(mLayoutStyle, R.anim.slide_out_bottom);
    }

    // Only a view that is not shown is made visible and animated, so calling it again on an open
    // panel does nothing.
    public void slideIn(final ViewGroup view, int anim) {
        try {
            if (!view.isShown()) {
                view.setVisibility(View.VISIBLE);
                view.setAnimation(AnimationUtils.loadAnimation(mContext, anim));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Accepts null and only hides views that are currently shown.
    public void slideOut(ViewGroup view, int anim) {
        try {
            if (view != null && view.isShown()) {
                view.setVisibility(View.GONE);
                view.setAnimation(AnimationUtils.loadAnimation(mContext, anim));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Clears the active state on every frame, activates frame if it is given, and ends sticker
    // edit mode; null just deselects. Errors are printed and ignored.
    private void selectFrame(CollageFrameView frame) {
        try {
            for (int i = 0; i < mLayoutMain.getChildCount(); i++) {
                View child = mLayoutMain.getChildAt(i);
                if (child instanceof CollageFrameView && ((CollageFrameView) child).isActive()) {
                    ((CollageFrameView) child).setFrameActive(false);
                }
            }
            if (frame != null) {
                frame.setFrameActive(true);
            }
            selectSticker(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Each child is handled in its own try, so one failing frame does not stop the rest.
    public void pauseFrames() {
        for (int i = 0; i < mLayoutMain.getChildCount(); i++) {
            try {
                View child = mLayoutMain.getChildAt(i);
                if (child instanceof CollageFrameView) {
                    ((CollageFrameView) child).pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Like pauseFrames, each frame is styled in its own try, and non-frame children such as the
    // shadow image are skipped.
    private void applyFrameStyle(boolean flag, int color, Bitmap bitmap) {
        for (int i = 0; i < mLayoutMain.getChildCount(); i++) {
            try {
                View child = mLayoutMain.getChildAt(i);
                if (child instanceof CollageFrameView) {
                    ((CollageFrameView) child).applyStyle(flag, color, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Each of the four panels is hidden unless it is the target, and the target gets its tool
    // highlighted and slides in. For example, switchPanel(mLayoutStyle) hides layout, background
    // and effect and marks mBtStyle.
    public void switchPanel(ViewGroup view) {
        try {
            if (view != mLayoutStyle) {
                hideStylePanel();
            } else {
                highlightTool(mBtStyle);
            }

            if (view != mLayoutCollage) {
                hideCollagePanel();
            } else {
                highlightTool(mBtCollage);
            }

            if (view != mLayoutBackground) {
                hideBackgroundPanel();
            } else {
                highlightTool(mBtBackground);
            }

            if (view != mListEffect) {
                slideOut(mListEffect, R.anim.slide_out_bottom);
            } else {
                highlightTool(mBtEffect);
            }

            if (view != null) {
                slideIn(view, R.anim.slide_in_bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clears all four tool backgrounds before marking btView, so at most one tool is highlighted;
    // null leaves none marked.
    public void highlightTool(LinearLayout btView) {
        try {
            mBtCollage.setBackgroundColor(Color.TRANSPARENT);
            mBtBackground.setBackgroundColor(Color.TRANSPARENT);
            mBtStyle.setBackgroundColor(Color.TRANSPARENT);
            mBtEffect.setBackgroundColor(Color.TRANSPARENT);
            if (btView != null) {
                btView.setBackgroundResource(R.color.bg_bt_red_style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Null-checks each panel before sliding it out, then clears every tool highlight.
    public void hideAllPanels() {
        try {
            if (mLayoutStyle != null) {
                hideStylePanel();
            }
            if (mLayoutCollage != null) {
                hideCollagePanel();
            }
            if (mLayoutBackground != null) {
                hideBackgroundPanel();
            }
            if (mListEffect != null) {
                slideOut(mListEffect, R.anim.slide_out_bottom);
            }
            highlightTool(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only RESULT_OK results are handled. The cases are 1003 for the background image, 10004 for a
    // picked photo, 10003 for the edited photo, 10001 for a sticker and 1006 for a text image; any
    // other code is ignored.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003: {
                    try {
                        // Uses the first path in "select_result", decoded at screen size and then
                        // blurred.
                        Bitmap src = BitmapLoader.decodeSampledBitmap(data.getStringArrayListExtra("select_result").get(0), mScreenWidth, mScreenHeight);
                        mBlurredBackground = BitmapLoader.blur(src, 10);
                        mIvBackground.setImageBitmap(mBlurredBackground);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10003: {
                    try {
                        Bitmap bitmap = BitmapLoader.loadFromPath(data.getStringExtra("edit_result"));
                        // The edited image gets a shadow of radius 7 and is placed at the center
                        // of the sticker layer.
                        addSticker(BitmapLoader.applyShadow(bitmap, 7), true, mLayoutAddSticker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10001:{
                    try {
                        addSticker(Constants.bitmapSticker,true, mLayoutAddSticker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10004: {
                    try {
                        String uriString = data.getStringArrayListExtra("select_result").get(0);
                        Intent intent = new Intent(this, EditActivity.class);
                        intent.putExtra("path_photo", uriString);
                        // The picked path goes to EditActivity, whose result returns as case
                        // 10003.
                        startActivityForResult(intent, 10003);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1006:{
                   try {
                       byte[] byteArray = data.getByteArrayExtra("textImage");
                       // The decoded text image is also kept in the static
                       // BitmapLoader.textBitmap.
                       BitmapLoader.textBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                       addSticker(BitmapLoader.textBitmap,true,mLayoutAddSticker);
                   } catch (Exception e) {
                       try {
                           // Any failure in this case is shown to the user as a toast with the
                           // exception text.
                           Toast.makeText(mContext,e.toString(),Toast.LENGTH_LONG).show();
                       } catch (Exception e1) {
                           e1.printStackTrace();
                       }
                   }
            }
            }
        }
    }

    // Creates a sticker sized to parent, adds it at full size on top, appends it to mStickers and
    // makes it the one in edit.
    private void addSticker(Bitmap bitmap, boolean isAddToCenter, final ViewGroup parent){
        final StickerView sticker = new StickerView(this, parent.getWidth(), parent.getHeight());
        sticker.setBitmap(bitmap,isAddToCenter);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete only acts when this sticker is the selected one.
                if(mSelectedSticker == sticker){
                    mStickers.remove(sticker);
                    parent.removeView(sticker);
                }
            }

            @Override
            public void onEdit(StickerView addSticker) {
                // Needs mSelectedSticker to be set already, since it leaves edit mode before the
                // switch.
                mSelectedSticker.setInEdit(false);
                mSelectedSticker = addSticker;
                mSelectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView addSticker) {
                try{
                    // Example: with [A, B, C], bringing A to the top removes index 0 and re-adds
                    // it at the end as [B, C, A], and re-adding the view makes it draw last.
                    int i = mStickers.indexOf(addSticker);
                    if(i != mStickers.size()-1){
                        StickerView newAddSticker = (StickerView) mStickers.remove(i);
                        parent.removeView(addSticker);
                        mStickers.add(mStickers.size(),newAddSticker);
                        parent.addView(newAddSticker);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        parent.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStickers.add(sticker);
        selectSticker(sticker);
    }

    // A non-null sticker becomes the only one in edit; null only ends edit mode and keeps the
    // reference.
    private void selectSticker(StickerView sticker){
        if(sticker != null){
            // The previous sticker leaves edit mode, so only one shows its controls.
            if(mSelectedSticker != null) mSelectedSticker.setInEdit(false);
            mSelectedSticker = sticker;
            mSelectedSticker.setInEdit(true);
        }
        else{
            if(mSelectedSticker != null){
                mSelectedSticker.setInEdit(false);
            }
        }
    }

    // The first back press closes any open panel, and only a press with none open finishes the
    // screen.
    @Override
    public void onBackPressed() {
        if (mLayoutCollage.isShown() || mLayoutBackground.isShown() || mLayoutStyle.isShown() || mListEffect.isShown()) {
            hideAllPanels();
        } else {
            closeActivity();
        }
    }

    public void closeActivity() {
        try {
            setResult(Activity.RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recycles the last background bitmap and pauses the frames; failures are printed so that
    // super.onDestroy can be skipped.
    @Override
    protected void onDestroy() {
        try {
            if (mBackgroundBitmap != null) {
                mBackgroundBitmap.recycle();
                mBackgroundBitmap = null;
            }
            if (mSvgPaths != null) {
                mSvgPaths = null;
            }
            pauseFrames();
            // The banner is made 200 ms after create, so a screen closed sooner has none.
            if (mAdView != null) {
                mAdView.destroy();
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Captures the collage on the UI thread, writes it as a JPEG off it, and opens ShareActivity
    // with its path.
    private class SaveCollageTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step.
         */
        String savedPath=null;
        Bitmap temp;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the active frame state before the capture.
            selectFrame(null);
            // The capture draws views, so it runs here on the main thread; only the file write
            // happens in the background.
            temp = captureView(mLayoutParentMain);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return saveCollage(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            openShareScreen(aVoid);
        }

        protected Void saveCollage(Void... params) {
            try {
                // Names follow the yyyyMMddHHmmss pattern plus .jpg, to the second.
                String date = DateFormatter.format(new Date(), "yyyyMMddHHmmss");
                String fileName = date + ".jpg";
                // On any failure savedPath stays null, and the share screen is not opened.
                savedPath = ImageSaver.saveBitmap(StorageManager.getInstance().getOutputDir() + "/" + fileName, false, temp);
                // The media scan lets the gallery index the new file; its callback only logs.
                MediaScannerConnection.scanFile(CollageActivity.this, new String[]{savedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Closes the dialog first, then shows a toast if nothing was saved or opens the share
         * screen with the path.
         */
        protected void openShareScreen(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressDialog.dismiss();
            if (savedPath == null) {
                Toast.makeText(mContext, "Could not save the collage", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Intent openShareScreen = new Intent(mContext, ShareActivity.class);
                openShareScreen.putExtra("Path",savedPath);
                // Request 1002 has no case in onActivityResult.
                startActivityForResult(openShareScreen,1002);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Swaps the fixed text sticker after each rebuild. It removes the old one from the layer and
    // from mStickers, and after layout adds a new shadowed sticker sized to the layer, with
    // delete, flip, top and rotation turned off.
    private void initTextSticker() {
        try{
            // The lookup branch only runs while the bound field is null and adds no sticker.
            if (mLayoutAddSticker == null) {
                mLayoutAddSticker = (RelativeLayout) findViewById(R.id.acti_collage_layout_add_sticker);
            } else {
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mLayoutAddSticker.setLayoutParams(params);
                mLayoutAddSticker.removeView(mStickerView);
                mStickers.remove(mStickerView);
                // post waits for layout, so the measured size of the sticker layer is final.
                mLayoutAddSticker.post(new Runnable() {
                    @Override
                    public void run() {
                        mStickerView = new StickerView(mContext, mLayoutAddSticker.getMeasuredWidth(), mLayoutAddSticker.getMeasuredHeight());
                        Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_zalletix_text);
                        background = BitmapLoader.applyShadow(background, 7);
                        mStickerView.setFixedBitmap(background, true);
                        mStickerView.setVisibleDelete(false);
                        mStickerView.setVisibleFlip(false);
                        mStickerView.setVisibleTop(false);
                        mStickerView.setRotation(false);
                        mStickerView.setOperationListener(new StickerView.OperationListener() {
                            @Override
                            public void onDeleteClick() {

                            }

                            @Override
                            public void onEdit(StickerView addSticker) {
                                mSelectedSticker.setInEdit(false);
                                mSelectedSticker = addSticker;
                                mSelectedSticker.setInEdit(true);
                            }

                            @Override
                            public void onTop(StickerView addSticker) {

                            }
                        });
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mLayoutAddSticker.addView(mStickerView,params);
                        // selectSticker then puts it in edit and takes any previous sticker out of
                        // edit.
                        mStickerView.setInEdit(false);
                        mStickers.add(mStickerView);
                        selectSticker(mStickerView);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
