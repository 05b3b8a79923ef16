/*
 * Declares what a host screen can ask of the scrawl board. The host wires it to a toolbar, manages
 * its background and stroke width, takes the drawn bitmap for sending, and carries its state
 * through a Bundle.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * 涂鸦板对外的操作：标题栏、背景图、笔迹大小、发送图片、保存和恢复状态
 */
public interface ScrawlControl {

	void setupToolbar(Toolbar toolbar, MenuItem item);

	void loadBackground(String bkPath, int scrawlSize);

	void clearBackground();

	Bitmap getBitmapOnSend();

	void setScrawlVisible(boolean visible);

	/** 0-100 */
	void setStrokeWidth(int size);

	void resetScrawl();

	boolean hasContent();

	void saveState(Bundle outState);

	void restoreState(Bundle savedState);
}
