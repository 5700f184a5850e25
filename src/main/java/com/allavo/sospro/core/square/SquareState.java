package com.allavo.sospro.core.square;

/**
 * Represents the contents of a {@link com.allavo.sospro.core.square.Square}.
 */
public enum SquareState
{
    /**
     * EMPTY is what a Square reports when no Move occupies it.
     */
    S, O, EMPTY;
}
