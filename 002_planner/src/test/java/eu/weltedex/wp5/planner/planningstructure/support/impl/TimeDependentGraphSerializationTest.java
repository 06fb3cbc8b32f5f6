/*
 * Writes the small public-transport test graph to a file in a JUnit temporary directory and reads
 * it back. It then checks that the nodes, the edges and two adjacency lists come back equal.
 */
package eu.weltedex.wp5.planner.planningstructure.support.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.SmallPtGraph;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.io.File;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeDependentGraphSerializationTest {

	@Test
	void writesAndReadsBackAnEqualGraph(@TempDir final File directory) throws Exception {
		final Graph<Node, TimeDependentEdge> graph = SmallPtGraph.graph();
		final String fileName = new File(directory, "graph.ser").getPath();

		TimeDependentGraphSerialization.serializeTimeDependentGraph(graph, fileName);
		final Graph<Node, TimeDependentEdge> read = TimeDependentGraphSerialization.deserializeTimeDependentGraph(fileName);

		// Compared as sets, so the order in which getAllNodes and getAllEdges return elements does
		// not matter.
		assertEquals(new HashSet<>(graph.getAllNodes()), new HashSet<>(read.getAllNodes()));
		// Route edges compare their timetables too.
		assertEquals(new HashSet<>(graph.getAllEdges()), new HashSet<>(read.getAllEdges()));
		// These per-node edge lists are compared as lists, which checks that adjacency is rebuilt
		// and not only the element sets.
		assertEquals(graph.getNodeOutcomingEdges(11), read.getNodeOutcomingEdges(11));
		assertEquals(graph.getNodeIncomingEdges(2), read.getNodeIncomingEdges(2));
	}
}
