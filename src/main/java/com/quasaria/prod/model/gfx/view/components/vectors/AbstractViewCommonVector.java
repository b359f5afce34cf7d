package com.quasaria.prod.model.gfx.view.components.vectors;

import com.quasaria.prod.model.gfx.view.components.vectors.interfaces.ICommonVector;

import java.awt.Color;
import java.awt.Point;

/**
 * Base for vectors with a shadow, hidden by default. The shadowColor initializer reads
 * shadowTransparency, so that field must stay declared above it; otherwise the default color would
 * get alpha 0.
 */
public abstract class AbstractViewCommonVector extends AbstractViewVector implements ICommonVector {

    /** * Contains whether the component has shadows ** */
    private boolean shadowVisible = false;

    /** * Contains the shadow transparency field ** */
    private int shadowTransparency = 100;

    /** * Contains the shadow color field ** */
    private Color shadowColor = new Color(0, 0, 0, shadowTransparency);

    /** * Contains the shadow height field ** */
    private int shadowHeight = 3;

    // Constructor...
    public AbstractViewCommonVector(String uid, Point[] controlPoints) {

		super(uid, controlPoints);

    }

    /** ******************** Getters and Setters ********************* */
    public Color getShadowColor() {

		return shadowColor;

    }

    //***CREATES A NEW COLOR...
    public void setShadowColor(Color shadowColor) {

		// A null color is ignored and the previous shadow color is kept.
		if (shadowColor != null) {

			// The caller's alpha is dropped in favour of shadowTransparency: passing (255, 0, 0,
			// 255) stores (255, 0, 0, 100).
			this.shadowColor = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(),
					shadowTransparency);

		}

    }

    /**
     * @return  Returns the shadowHeight.
     * @uml.property  name="shadowHeight"
     */
    public int getShadowHeight() {

		return shadowHeight;

    }

    /**
     * @param shadowHeight  The shadowHeight to set.
     * @uml.property  name="shadowHeight"
     */
    public void setShadowHeight(int shadowHeight) {

		this.shadowHeight = shadowHeight;

    }

    /**
     * @return  Returns the shadowVisible.
     * @uml.property  name="shadowVisible"
     */
    public boolean isShadowVisible() {

		return shadowVisible;

    }

    /**
     * @param shadowVisible  The shadowVisible to set.
     * @uml.property  name="shadowVisible"
     */
    public void setShadowVisible(boolean shadowVisible) {

		this.shadowVisible = shadowVisible;

    }

}
