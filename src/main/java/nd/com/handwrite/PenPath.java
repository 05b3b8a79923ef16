/*
 * A pen stroke, drawn exactly as the shared stroke base draws it.
 */
package nd.com.handwrite;

/**
 * 画笔的一笔：以当前颜色和大小画出
 */
public class PenPath extends PathStroke {

	public PenPath(float x, float y, int size, int color) {
		super(x, y, size, color);
	}
}
