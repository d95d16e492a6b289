package app.render;

import app.image.ImageConsumer;

/**
 * An AbstractImageConsumer that delegates to another imageConsumer, should be
 * subclassed.
 */
abstract public class DelegatingImageConsumer extends AbstractImageConsumer
{
	/**
	 * Creates a new DelegatingImageConsumer.
	 * 
	 * @param delegate
	 *            the imageconsumer to delegate to
	 */
	public DelegatingImageConsumer(ImageConsumer delegate)
	{
		// Only sets the inherited field; forwarding to it is left to subclasses.
		this.delegate = delegate;
	}

}
