/*
 * Base ImageConsumer that holds a delegate for subclasses; its onImageReady does nothing until a
 * subclass overrides it.
 */
package app.render;

import android.graphics.Bitmap;

import app.image.ImageConsumer;
import app.image.ImageFrame;

public abstract class AbstractImageConsumer implements ImageConsumer
{
	// the imageconsumer we delegate to
	protected ImageConsumer delegate;
	private boolean closed = false;

	public void onImageReady(ImageFrame frame,int frameIndex,int loopIndex,String pageUrl,Bitmap bitmap)
	{
	}
}
