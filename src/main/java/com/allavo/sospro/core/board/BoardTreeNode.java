/*
 * One node of a move search tree: a board snapshot, the move that produced it, and its children in
 * insertion order. The move stays null until setMove is called, as on a root node.
 */
package com.allavo.sospro.core.board;

import com.allavo.sospro.core.Move;

import java.util.ArrayList;
import java.util.Iterator;

public class BoardTreeNode {
    private SimpleBoard node;
    private Move move;
    private ArrayList<BoardTreeNode> childNodes;

    public BoardTreeNode(SimpleBoard node) {
        this.node = node;
        childNodes = new ArrayList<BoardTreeNode>();
    }

    public void addChild(BoardTreeNode child) {
        childNodes.add(child);
    }

    public SimpleBoard getNode() {
        return node;
    }

    public Iterator<BoardTreeNode> getChildNodes() {
        return childNodes.iterator();
    }

    public Move getMove() {
        return move;
    }

    public void setMove(Move move) {
        this.move = move;
    }
}
