/*
 * Cuts a square source picture into row×row puzzle pieces by laying a template drawable over it,
 * where each piece region in the template is painted in its own color. init picks the template and
 * the per-piece card backgrounds for the grid size. It then calls initInfo, which scales the
 * template and the source to the same square, groups source pixels by the template color at the
 * same position, finds each group's bounding box, and copies the group into a transparent bitmap
 * of that size. Each piece is returned with its offset, its index and its size rescaled to a
 * display width, while the card backgrounds that init collects are read back through
 * getSmallBgRes.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class ImageCoverHelp {

    private static final String TAG = "aaaaaaaaaaaaa";



    /**
     * 使用颜色去识别位置的所有images
     */

    public static final int COLOR_1 = Color.parseColor("#ff0000");
    public static final int COLOR_2 = Color.parseColor("#f34545");
    public static final int COLOR_3 = Color.parseColor("#ea7d7d");
    public static final int COLOR_4 = Color.parseColor("#f8b6b6");

    public static final int COLOR_5 = Color.parseColor("#ff3600");
    public static final int COLOR_6 = Color.parseColor("#e24e26");
    public static final int COLOR_7 = Color.parseColor("#c25e43");
    public static final int COLOR_8 = Color.parseColor("#935645");
    public static final int COLOR_9 = Color.parseColor("#6d463c");
    public static final int COLOR_10 = Color.parseColor("#513d38");

    public static final int COLOR_11 = Color.parseColor("#fd7100");
    public static final int COLOR_12 = Color.parseColor("#eb8430");
    public static final int COLOR_13 = Color.parseColor("#d8935b");
    public static final int COLOR_14 = Color.parseColor("#9a7251");
    public static final int COLOR_15 = Color.parseColor("#6d4f38");
    public static final int COLOR_16 = Color.parseColor("#534539");

    public static final int COLOR_17 = Color.parseColor("#ffc000");
    public static final int COLOR_18 = Color.parseColor("#dcaf26");
    public static final int COLOR_19 = Color.parseColor("#b39c57");
    public static final int COLOR_20 = Color.parseColor("#937c34");
    public static final int COLOR_21 = Color.parseColor("#6f5d25");
    public static final int COLOR_22 = Color.parseColor("#4a3d16");
    public static final int COLOR_23 = Color.parseColor("#625c4a");

    public static final int COLOR_24 = Color.parseColor("#deff00");
    public static final int COLOR_25 = Color.parseColor("#b2c727");
    public static final int COLOR_26 = Color.parseColor("#909e2e");
    public static final int COLOR_27 = Color.parseColor("#667024");

    public static final int COLOR_28 = Color.parseColor("#84ff00");
    public static final int COLOR_29 = Color.parseColor("#74c61d");
    public static final int COLOR_30 = Color.parseColor("#467f08");
    public static final int COLOR_31 = Color.parseColor("#2e5108");
    public static final int COLOR_32 = Color.parseColor("#152701");

    public static final int COLOR_33 = Color.parseColor("#18ff00");
    public static final int COLOR_34 = Color.parseColor("#26c216");
    public static final int COLOR_35 = Color.parseColor("#2d8523");
    public static final int COLOR_36 = Color.parseColor("#185911");

    public static final int COLOR_37 = Color.parseColor("#00fe60");
    public static final int COLOR_38 = Color.parseColor("#1ed763");
    public static final int COLOR_39 = Color.parseColor("#22af57");
    public static final int COLOR_40 = Color.parseColor("#1e7a40");
    public static final int COLOR_41 = Color.parseColor("#15542d");

    public static final int COLOR_42 = Color.parseColor("#00ffa8");
    public static final int COLOR_43 = Color.parseColor("#10cf8e");
    public static final int COLOR_44 = Color.parseColor("#0ea672");
    public static final int COLOR_45 = Color.parseColor("#086d4a");
    public static final int COLOR_46 = Color.parseColor("#054c34");

    public static final int COLOR_47 = Color.parseColor("#00fcff");
    public static final int COLOR_48 = Color.parseColor("#06cfd1");
    public static final int COLOR_49 = Color.parseColor("#08a0a2");
    public static final int COLOR_50 = Color.parseColor("#0d7f80");
    public static final int COLOR_51 = Color.parseColor("#094f50");
    public static final int COLOR_52 = Color.parseColor("#023c3d");

    public static final int COLOR_53 = Color.parseColor("#00a2ff");
    public static final int COLOR_54 = Color.parseColor("#0d85ca");
    public static final int COLOR_55 = Color.parseColor("#0b527a");
    public static final int COLOR_56 = Color.parseColor("#063c5b");

    public static final int COLOR_57 = Color.parseColor("#003cff");
    public static final int COLOR_58 = Color.parseColor("#0635cd");
    public static final int COLOR_59 = Color.parseColor("#0c2576");
    public static final int COLOR_60 = Color.parseColor("#02103d");

    public static final int COLOR_61 = Color.parseColor("#1200ff");
    public static final int COLOR_62 = Color.parseColor("#0f03ad");
    public static final int COLOR_63 = Color.parseColor("#09035e");

    public static final int COLOR_64 = Color.parseColor("#a200ff");

    /**
     * Template color and position for every pixel of the scaled template, indexed row-major as y *
     * width + x; initInfo rebuilds it on each call.
     */
    private PointInfoBean[] pointInfoBeans;   //模板图每个像素点的颜色和位置

    /**
     * One list per used color, in the same order as mUsedColors; each list holds the source
     * picture's pixels (source color plus position) that lie under that template color, added in
     * row-major order.
     */
    private ArrayList<PointInfoBean>[] colorPoints; //用来存放每种颜色的ParseColor的点， 使用PointInfoBean 来封装颜色

    /**
     * Colors matched against template pixels. Color.parseColor on a six-digit hex string gives an
     * opaque ARGB int, so only fully opaque template pixels with exactly that value match. Piece i
     * is tied to entry i, so a row×row grid reads the first row*row entries, and the 64 entries
     * cover grids up to 8×8.
     */
    private int[] allColors = new int[]{COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7, COLOR_8, COLOR_9,
            COLOR_10, COLOR_11, COLOR_12, COLOR_13, COLOR_14, COLOR_15, COLOR_16, COLOR_17, COLOR_18, COLOR_19, COLOR_20,
            COLOR_21, COLOR_22, COLOR_23, COLOR_24, COLOR_25, COLOR_26, COLOR_27, COLOR_28, COLOR_29, COLOR_30,
            COLOR_31, COLOR_32, COLOR_33, COLOR_34, COLOR_35, COLOR_36, COLOR_37, COLOR_38, COLOR_39, COLOR_40,
            COLOR_41, COLOR_42, COLOR_43, COLOR_44, COLOR_45, COLOR_46, COLOR_47, COLOR_48, COLOR_49, COLOR_50,
            COLOR_51, COLOR_52, COLOR_53, COLOR_54, COLOR_55, COLOR_56, COLOR_57, COLOR_58, COLOR_59, COLOR_60,
            COLOR_61, COLOR_62, COLOR_63, COLOR_64};

    /**
     * Prefix of allColors with length row*row, set by init. Its length is the piece count that
     * initInfo works with, so init has to run before initInfo.
     */
    private int[] mUsedColors; //需要用到的颜色资源,这里需要根据选中的模板来决定


    /**
     * Background drawable ids for the piece cards, one per piece in color order; the init helpers
     * append to it and getSmallBgRes hands out this same list object.
     */
    private ArrayList<Integer> mSmallBgRes = new ArrayList<>();


    /**
     * Builds the color list and card backgrounds for a row×row grid and passes the matching
     * template to initInfo. For example, row 3 gives colorCount 9, uses COLOR_1 to COLOR_9,
     * appends nine backgrounds and picks the 3×3 template. A row above 8 makes the copy loop index
     * past the 64 colors and throw ArrayIndexOutOfBoundsException. sourceWidth is the square
     * working size, and destWidth is the size that piece dimensions are scaled to.
     */
    public ArrayList<ReturnBitmapInfo> init(Context context, int row, Bitmap ori, int sourceWidth, int destWidth) {

        int colorCount = row * row;

        mUsedColors = new int[colorCount];

        for (int i = 0; i < colorCount; i++) {
            mUsedColors[i] = allColors[i];
        }

        // moban stays -1 for any row outside 2 to 8. Case 8 picks a template but appends no
        // backgrounds, so mSmallBgRes is left as it was.
        int moban = -1;
        switch (row) {
            case 2:
                initSmallCardBgFor2_2();
                moban = R.drawable.moban_2_2_1;
                break;
            case 3:
                initSmallCardBgFor3_3();
                moban = R.drawable.moban_3_3_1;
                break;
            case 4:
                initSmallCardBgFor4_4();
                moban = R.drawable.moban_4_4_1;
                break;
            case 5:
                initSmallCardBgFor5_5();
                moban = R.drawable.moban_5_5_1;
                break;
            case 6:
                initSmallCardBgFor6_6();
                moban = R.drawable.moban_6_6_1;
                break;
            case 7:
                initSmallCardBgFor7_7();
                moban = R.drawable.moban_7_7_1;
                break;
            case 8:
                moban = R.drawable.moban_8_8_1;
                break;
            default:
                break;

        }

        return initInfo(context, moban, ori, sourceWidth, destWidth);
    }


    /**
     * 初始化原图小图信息
     *
     * @param resid 模板图resid
     * @param ori   源图，用来进行匹配颜色大小
     * @return 大图小图的封装
     */

    public ArrayList<ReturnBitmapInfo> initInfo(Context context, int resid, Bitmap ori, int sourceWidth, int destWidth) {

        // Cuts ori into one bitmap per used color. The template is decoded and scaled to
        // sourceWidth×sourceWidth, and ori is rescaled to the same square when its width differs,
        // so index i in both pixel arrays refers to the same position. Every used color must occur
        // at least once in the scaled template, because the bounds loop reads element 0 of each
        // color's list.
        int targetWidth = 0;
        int targetHeight = 0;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);

        Log.e("aaaaaaaaaaa",bitmap.getWidth()+"   bitmap " );

        //quick display   将模板图缩放 后初始化信息，
        Bitmap quick = Bitmap.createScaledBitmap(bitmap, sourceWidth, sourceWidth, true);

        Log.e("aaaaaaaaaaa",quick.getWidth()+"   bitmap2222 " );

        // 匹配的源图缩放，防止出现大小不一致的情况，
        if (ori.getWidth() != quick.getWidth()) {
            ori = Bitmap.createScaledBitmap(ori, sourceWidth, sourceWidth, true);
        }
        int[] colorInfo = new int[quick.getWidth() * quick.getHeight()];
        quick.getPixels(colorInfo, 0, quick.getWidth(), 0, 0, quick.getWidth(), quick.getHeight()); //获取每一个像素的颜色

        int[] srcInfo = new int[quick.getWidth() * quick.getHeight()];

        // Stride and area come from the scaled template, so an ori that already has width
        // sourceWidth is read unscaled and must also be at least sourceWidth tall.
        ori.getPixels(srcInfo, 0, quick.getWidth(), 0, 0, quick.getWidth(), quick.getHeight());//获取每个像素y点的颜色数据

        // The template pixels are already copied into colorInfo, so the scaled template can be
        // released once its size is read.
        targetWidth = quick.getWidth();
        targetHeight = quick.getHeight();
        quick.recycle();

        pointInfoBeans = new PointInfoBean[colorInfo.length];

        // Each slot stays null until the first pixel of that color is found.
        colorPoints = new ArrayList[mUsedColors.length];


        /*
         * 对每个像素点的位置和颜色值进行封装，存到一个数组里面，
         */
        for (int i = 0; i < pointInfoBeans.length; i++) {

            // Converts the pixel index to coordinates: with targetWidth 200, index 405 maps to x =
            // 405 % 200 = 5 and y = 405 / 200 = 2.
            pointInfoBeans[i] = new PointInfoBean(colorInfo[i], true, new Point(i % targetWidth, i / targetWidth));

            //根据颜色进行归类整理,这里是把相同颜色的所有点放到一个数组里面
            // 颜色，位置，ArrayList  三个元素放在一起，
            for (int j = 0; j < mUsedColors.length; j++) {
                // Matching uses exact int equality. Pixels that filtered scaling blended between
                // two regions, or that carry any other color, join no list and end up in no piece.
                if (colorInfo[i] == mUsedColors[j]) {
                    if (colorPoints[j] == null) {
                        colorPoints[j] = new ArrayList<>();
                    }
                    // The stored color comes from srcInfo rather than the template, so each piece
                    // carries the picture's own pixels and the template only decides membership.
                    colorPoints[j].add(new PointInfoBean(srcInfo[i], true, new Point(i % targetWidth, i / targetWidth)));//源图的颜色，位置
                }

            }

        }

        //找出每一份数据的rect

        Rect[] bounds = new Rect[mUsedColors.length];

        for (int i = 0; i < colorPoints.length; i++) {

            ArrayList<PointInfoBean> data = colorPoints[i];
            bounds[i] = new Rect();

            // Points were added in increasing index order, so the first has the smallest y and the
            // last the largest. x does not follow that order, which is why left and right are
            // found by the scan below.
            bounds[i].top = data.get(0).position.y;
            bounds[i].bottom = data.get(data.size() - 1).position.y;

            int left = data.get(0).position.x;
            int right = data.get(0).position.x;

            for (int j = 0; j < data.size(); j++) {
                if (left > data.get(j).position.x) {
                    left = data.get(j).position.x;
                }

                if (right < data.get(j).position.x) {
                    right = data.get(j).position.x;
                }
            }

            // right and bottom hold inclusive pixel coordinates, unlike Rect's usual exclusive
            // edges, which is why the sizes below add 1.
            bounds[i].left = left;
            bounds[i].right = right;

        }

        ArrayList<ReturnBitmapInfo> returnInfos = new ArrayList<>();

        for (int i = 0; i < colorPoints.length; i++) {

            ArrayList<PointInfoBean> data = colorPoints[i];

            // For a region with left 10 and right 59, the width is 59 - 10 + 1 = 50 pixels.
            int width = bounds[i].right - bounds[i].left + 1;
            int height = bounds[i].bottom - bounds[i].top + 1;
            // A new ARGB_8888 bitmap starts fully transparent, so the bounding-box pixels that
            // belong to other colors stay clear and give the piece its outline.
            Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            for (int j = 0; j < data.size(); j++) {

                PointInfoBean pointInfoBean = data.get(j);
                //使用目标颜色
                temp.setPixel(pointInfoBean.position.x - bounds[i].left, pointInfoBean.position.y - bounds[i].top, pointInfoBean.color);

            }
            // The offset stays in sourceWidth coordinates, while the size is scaled by destWidth /
            // sourceWidth. For example, width 50 with sourceWidth 200 and destWidth 600 gives 50 *
            // 600 / 200 = 150. The index i is the piece's color index and its position in the
            // returned list.
            PicesImageInfo info = new PicesImageInfo(bounds[i].left, bounds[i].top, i, (int) (width * destWidth * 1.0f / sourceWidth), (int) (height * destWidth * 1.0f / sourceWidth));
            returnInfos.add(new ReturnBitmapInfo(temp, info));

        }

        return returnInfos;
    }

    /**
     * 返回一个用于拼接的图
     *
     * @param destWidth 需要的大小
     */
    public static Bitmap getAPicture(Context context, int resid, int destWidth) {


        // Decodes the drawable and returns a destWidth×destWidth copy, which stretches the image
        // if the drawable is not square.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);

        return Bitmap.createScaledBitmap(bitmap, destWidth, destWidth, true);

    }


    /**
     * Returns the list object itself, so callers see later appends and any change they make
     * reaches this helper.
     */
    public ArrayList<Integer> getSmallBgRes() {
        return mSmallBgRes;
    }

    //初始化小卡片背景数据
    private void initSmallCardBgFor4_4() {

        // Sixteen ids, one per piece of the 4×4 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_4);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_5);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_6);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_7);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_8);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_9);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_10);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_11);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_12);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_13);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_14);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_15);
        mSmallBgRes.add(R.drawable.select_bg_sc_4_4_16);


    }

    private void initSmallCardBgFor2_2() {

        // Four ids, matching the four pieces of the 2×2 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_2_2_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_2_2_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_2_2_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_2_2_4);


    }


    private void initSmallCardBgFor3_3() {

        // Nine ids, one per piece of the 3×3 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_4);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_5);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_6);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_7);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_8);
        mSmallBgRes.add(R.drawable.select_bg_sc_3_3_9);

    }

    private void initSmallCardBgFor5_5() {

        // Twenty-five ids, one per piece of the 5×5 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_4);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_5);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_6);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_7);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_8);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_9);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_10);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_11);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_12);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_13);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_14);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_15);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_16);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_17);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_18);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_19);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_20);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_21);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_22);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_23);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_24);
        mSmallBgRes.add(R.drawable.select_bg_sc_5_5_25);

    }

    private void initSmallCardBgFor6_6() {

        // Thirty-six ids, one per piece of the 6×6 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_4);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_5);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_6);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_7);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_8);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_9);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_10);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_11);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_12);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_13);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_14);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_15);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_16);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_17);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_18);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_19);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_20);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_21);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_22);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_23);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_24);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_25);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_26);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_27);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_28);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_29);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_30);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_31);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_32);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_33);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_34);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_35);
        mSmallBgRes.add(R.drawable.select_bg_sc_6_6_36);

    }

    private void initSmallCardBgFor7_7() {

        // Forty-nine ids, one per piece of the 7×7 grid in color order.
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_1);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_2);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_3);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_4);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_5);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_6);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_7);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_8);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_9);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_10);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_11);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_12);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_13);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_14);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_15);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_16);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_17);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_18);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_19);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_20);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_21);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_22);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_23);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_24);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_25);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_26);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_27);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_28);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_29);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_30);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_31);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_32);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_33);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_34);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_35);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_36);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_37);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_38);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_39);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_40);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_41);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_42);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_43);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_44);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_45);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_46);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_47);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_48);
        mSmallBgRes.add(R.drawable.select_bg_sc_7_7_49);

    }
}
