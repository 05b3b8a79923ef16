/*
 * Gathers a post's attachments and works out how big its images are drawn. A static block reads
 * every size bound once, at class load, from dimension resources of the AppFactory application
 * context, so that context must exist by then. fillAttachLists splits a post's audio, video and
 * images into two lists, taking them from its local post parameters or from its online fields.
 * getLayoutId and getLayoutColor read layout data from the same two sources. getImageDisplaySize
 * scales an image to fit the detail page, or clamps it to landscape, portrait or square bounds for
 * lists.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

public class ImageSizeUtils {
	/**
	 * These are pixel bounds for list images. Landscape images get a fixed width and a clamped
	 * height, portrait images a fixed height and a clamped width, and square images a single side.
	 */
	protected static int landImageMaxWidth;
	protected static int landImageMaxHeight;
	protected static int landImageMinHeight;
	protected static int portraitImageMaxHeight;
	protected static int portraitImageMaxWidth;
	protected static int portraitImageMinWidth;
	protected static int squareImageWidth;

	protected static int videoImageWidth;// 视频显示大图，在列表中显示
	/**
	 * This is read from the same dimension as videoImageWidth, so getDetailOrListSize returns a
	 * square pair for lists.
	 */
	protected static int videoImageWidthDefault;

	static {
		// Runs once when the class is first used, and every size field below is a pixel offset
		// from this context's resources.
		Context context = AppFactory.instance().getApplicationContext();

		//横幅封面
		landImageMaxWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.weibo_landimage_list_maxwidth);
		landImageMaxHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.weibo_landimage_list_maxheight);
        landImageMinHeight = context.getResources().getDimensionPixelOffset(
                R.dimen.weibo_landimage_list_minheight);

        portraitImageMaxHeight = context.getResources().getDimensionPixelOffset(
                R.dimen.weibo_porimage_list_maxHeight);
        portraitImageMaxWidth = context.getResources().getDimensionPixelOffset(
                R.dimen.weibo_porimage_list_maxWidth);
        portraitImageMinWidth = context.getResources().getDimensionPixelOffset(
                R.dimen.weibo_porimage_list_minWidth);

        squareImageWidth = context.getResources().getDimensionPixelOffset(
                R.dimen.weibo_squareimage_list_width);

		videoImageWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.weibo_video_image_width);
		videoImageWidthDefault = context.getResources().getDimensionPixelOffset(
				R.dimen.weibo_video_image_width);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 组装附件对象
	 * <p>
	 * 图片和音频的附件组合
	 * </p>
	 */
	public static void fillAttachLists(@NonNull MicroblogInfoExt microblog,
	                                   boolean mIsLocalMicroblog,
	                                   @NonNull ArrayList<AttachInfo> picList,
	                                   @NonNull ArrayList<AttachInfo> avList) {
		// A null post or list makes the whole call do nothing and leaves both lists as they were.
		if (microblog != null && picList != null && avList != null) {
			// 清空列表
			picList.clear();
			avList.clear();

			// Local posts take their attachments from PostParam, and a null PostParam leaves both
			// lists empty. In both branches audio is added before video, so avList holds at most
			// two entries, in that order.
			if (mIsLocalMicroblog) { // 本地微博
				PostParam p = microblog.getPostParam();
				if (p != null) {
					// 音频文件
					if (p.getAudioInfo() != null) {
						AttachInfo audioAttach = p.getAudioInfo();
						avList.add(audioAttach);
					}

					// 视频文件
					if (p.getVideoInfo() != null) {
						AttachInfo videoAttach = p.getVideoInfo();
						avList.add(videoAttach);
					}

					// 图片文件
					if (p.getLocalImgPathList() != null) {
						for (AttachInfo attachInfo : p.getLocalImgPathList()) {
							String path = attachInfo.getUri();
							// Each local image is rebuilt from its URI alone, so the width, height
							// and other fields of the source entry are not carried over.
							AttachInfo photoAttach = new AttachInfo(
									0, path);
							picList.add(photoAttach);
						}
					}
				}

			} else { // 线上微博
				// 音频文件
				if (microblog.getAudioInfo() != null) {
					AttachInfo audioAttach = microblog.getAudioInfo();
					avList.add(audioAttach);
				}

				// 视频文件
				if (microblog.getVideoInfo() != null) {
					AttachInfo videoAttach = microblog.getVideoInfo();
					avList.add(videoAttach);
				}

				// 图片文件
				if (microblog.getMicroblogImages() != null) {
					for (MicroblogImage msi : microblog.getMicroblogImages()) {
						// Online images are built from their id and extension and then given the
						// server's width, height and original flag, which calcListSize later
						// compares.
						AttachInfo photoAttach = new AttachInfo(
								0, msi.getId(),
								msi.getImageExt());
						photoAttach.width = msi.getImageWidth();
						photoAttach.height = msi.getImageHeight();
						photoAttach.setOrigin(msi.isOriginal());
						picList.add(photoAttach);
					}
				}
			}
		} 
	}

	/**
	 * 得到当前图文排版的布局id，本地微博与线上微博的取法不一致
	 */
	public static String getLayoutId(MicroblogInfoExt microblog, boolean mIsLocalMicroblog) {
		// Starts as an empty string, so a local post with no PostParam or an empty layout id
		// yields "". The online branch returns the post's value as it is.
		String layoutId = "";
		if (mIsLocalMicroblog) { // 本地微博
			PostParam p = microblog.getPostParam();
			if (p != null && !TextUtils.isEmpty(p.getLayoutId())) {
				layoutId = p.getLayoutId();
			}
		} else { // 线上微博
			layoutId = microblog.getLayoutId();
		}
		return layoutId;
	}

	/**
	 * 得到排版的颜色
	 */
	public static int getLayoutColor(MicroblogInfoExt microblog, boolean mIsLocalMicroblog) {
		// Stays 0 when no colour can be found.
		int color = 0;
		if (mIsLocalMicroblog) { // 本地微博
			PostParam p = microblog.getPostParam();
			if (p != null && p.getLayoutInfo() != null) {
				color = p.getLayoutInfo().getColor();				
			}
		} else { // 线上微博
			// Any exception while reading the online colour, such as a NullPointerException from
			// missing layout info, is logged and leaves the colour at 0.
			try{
				color = microblog.getLayoutInfo().getColor();	
			}
			catch(Exception e){
				Logger.e("MultiMediaDisplayProces", e.getMessage());
			}
		}
		return color;
	}

	/**
	 * Detail pages size the image just as getImageDisplaySize does, while lists ignore the image
	 * and use the fixed video size pair.
	 */
	public static int[] getDetailOrListSize(AttachInfo image, boolean isDetail) {
		if (isDetail) {
			return calcDetailSize(image);
		} else {
			return new int[] { videoImageWidth, videoImageWidthDefault };
		}
	}

	/**
	 * 获取图片显示的宽高
	 * */
	public static int[] getImageDisplaySize(AttachInfo image, boolean isDetail) {
		if (isDetail) {
			return calcDetailSize(image);
		} else {
			return calcListSize(image);
		}
	}

    /**
	 * 获取图片显示的宽高：详情页
	 * */
    private static int[] calcDetailSize(AttachInfo image) {
        // maxWidth is the screen width minus a small margin on each side. Image sizes are treated
        // as measured on a 720-pixel-wide screen and scaled by screenWidth / 720. For example, on
        // a 1080-pixel screen an 800x600 image becomes 1200x900, and with a maxWidth of 1040 it is
        // then shrunk to 1040x780.
        Resources resources = AppFactory.instance().getApplicationContext().getResources();
        int maxWidth = resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelOffset(R.dimen.weibo_margin_small) * 2;

        float screenScale = resources.getDisplayMetrics().widthPixels / 720F;

        int width = (int) (image.width * screenScale);
        int height = (int) (image.height * screenScale);

        int[] is;
        // An image with no known size is shown as a square one third of maxWidth wide.
        if (width == 0 && height == 0) {
            is = new int[] { maxWidth / 3, maxWidth / 3 };
        } else if (width > maxWidth) {
            // A width beyond maxWidth is cut to maxWidth and the height is scaled by the same
            // factor, which keeps the aspect ratio. Images no wider than maxWidth keep their
            // screen-scaled size.
            float scale = maxWidth / ((float) width);
            int desHeight = (int) (height * scale);
            is = new int[] { maxWidth, desHeight };
        } else {
            is = new int[] { width, height };
        }
        return is;
    }

    /**
     * 获取图片显示的宽高：列表页
     */
    private static int[] calcListSize(AttachInfo image) {
        int width = image.width;
        int height = image.height;
        // The shape is chosen only by comparing width and height, so an image with an unknown 0x0
        // size falls to the square case.
        if (width > height) { // 显示为横幅
            return calcLandscapeSize(width, height);
        } else if (width < height) {  // 显示为竖幅
            return calcPortraitSize(width, height);
        } else { // 显示为方块
            return calcSquareSize();
        }
    }

    private static int[] calcLandscapeSize(int width, int height) {
        // The width is fixed to landImageMaxWidth, the height follows the aspect ratio, and the
        // height is then clamped to the min and max. For example, a 400x100 image with a max width
        // of 300 first gets a height of 75, which is raised to the min height if that is larger.
        float scale = landImageMaxWidth / ((float) width);
        int desHeight = (int) (height * scale);

        if (desHeight > landImageMaxHeight) {
            desHeight = landImageMaxHeight;
        } else if (desHeight < landImageMinHeight) {
            desHeight = landImageMinHeight;
        }
        return new int[] { landImageMaxWidth, desHeight };
    }

    private static int[] calcPortraitSize(int width, int height) {
    	// This mirrors the landscape case: the height is fixed to portraitImageMaxHeight, and the
    	// width is scaled by the same factor and clamped to the portrait min and max widths.
    	float scale = portraitImageMaxHeight / ((float) height);
        int desWidth = (int) (width * scale);
        if (desWidth > portraitImageMaxWidth) {
            desWidth = portraitImageMaxWidth;
        } else if (desWidth < portraitImageMinWidth) {
            desWidth = portraitImageMinWidth;
        }
        return new int[] { desWidth, portraitImageMaxHeight };
    }

    private static int[] calcSquareSize() {
        return new int[] { squareImageWidth, squareImageWidth };
    }
}
