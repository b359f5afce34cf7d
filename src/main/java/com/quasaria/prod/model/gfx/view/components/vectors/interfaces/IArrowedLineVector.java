package com.quasaria.prod.model.gfx.view.components.vectors.interfaces;

/**
 * Interface for line vectors that can carry arrows at their ends.
 */
public interface IArrowedLineVector extends ILineVector
{
    /**
     * One angle and length describe the arrow head used at whichever ends are switched on.
     */
    int getArrowAngle();

    void setArrowAngle(int val);

    int getArrowLength();

    void setArrowLength(int val);

    boolean isEndArrow();

    void setEndArrow(boolean b);

    boolean isStartArrow();

    void setStartArrow(boolean b);
}
