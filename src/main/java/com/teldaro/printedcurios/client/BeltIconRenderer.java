package com.teldaro.printedcurios.client;

/**
 * Default curio renderer: the item's icon worn small at the front of the belt.
 */
public class BeltIconRenderer extends AccessoryIconRenderer {
    public BeltIconRenderer() {
        // Ten pixels down the body and just in front of it, at a third of full size.
        super(BodyPart.BODY, 0.0f, 10.0f, -2.5f, 0.35f, 0.0f, 0.0f, 0.0f);
    }
}
