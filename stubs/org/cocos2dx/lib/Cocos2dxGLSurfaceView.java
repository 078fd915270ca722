/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView. It keeps the renderer that it is
 * given and starts no GL thread: no renderer runs in the host.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	private Cocos2dxRenderer mRenderer;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer)
	{
		this.mRenderer = renderer;
	}
}
