/*
 * Holds an ordered path of timed nodes in a linked list that addFirst and addLast grow from either
 * end. getTimedPath hands out the live list itself, so changes made through it show in getLength
 * and toString.
 */
package eu.weltedex.wp5.planner.planningstructure;

import java.util.LinkedList;

public class DijkstraTimedNodesList  {

	private LinkedList<DijkstraTimedNode> timedPath = new LinkedList<>();

	public LinkedList<DijkstraTimedNode> getTimedPath() {
		return timedPath;
	}

	public void addFirst(final DijkstraTimedNode timedNode) {
		this.timedPath.addFirst(timedNode);		
	}

	public void addLast(final DijkstraTimedNode timedNode) {
		this.timedPath.addLast(timedNode);		
	}

	@Override
	public String toString() {
		return "TimedPath(size=" + timedPath.size() + ") [timedPath=" + timedPath + "]";
	}

	public int getLength() {
		return timedPath.size();
	}

}
