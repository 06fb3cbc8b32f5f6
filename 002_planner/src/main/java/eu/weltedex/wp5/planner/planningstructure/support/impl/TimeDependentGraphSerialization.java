package eu.weltedex.wp5.planner.planningstructure.support.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Utility class for serialization of time-dependent graphs into files
 */
public class TimeDependentGraphSerialization {

    /**
     * Serializes a time-dependent {@link Graph} to the specified file
     * 
     * @param timeDependentGraph The time-dependent graph to serialize
     * @param fileName The name of the file to write the serialized data to
     * @throws IOException
     */
    public static void serializeTimeDependentGraph(Graph<Node, TimeDependentEdge> timeDependentGraph, String fileName)
            throws IOException {
        // Everything reachable from the graph is written with Java serialization, so every
        // referenced class must be Serializable. Otherwise writeObject throws
        // NotSerializableException.
        // Both streams are closed also when writing fails. Closing the object stream, before the
        // file stream, flushes buffered data to the file.
        try (FileOutputStream fos = new FileOutputStream(fileName);
                ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(timeDependentGraph);
        }
    }

    /**
     * Deserializes a graph
     * 
     * @param fileName the filename of the file to read from
     * @return the deserialized time-dependent graph
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Graph<Node, TimeDependentEdge> deserializeTimeDependentGraph(String fileName) throws IOException,
            ClassNotFoundException {
        // Both streams are closed also when reading fails.
        try (FileInputStream fis = new FileInputStream(fileName);
                ObjectInputStream ois = new ObjectInputStream(fis)) {
            // Only the raw Graph type is checked here. A file holding other node or edge types fails
            // later, where elements are used.
            @SuppressWarnings("unchecked")
            Graph<Node, TimeDependentEdge> timeDependentGraph = (Graph<Node, TimeDependentEdge>) ois.readObject();
            return timeDependentGraph;
        }
    }

    /**
     * Deserializes a graph
     * 
     * @param is An input stream
     * @return the deserialized time-dependent graph
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Graph<Node, TimeDependentEdge> deserializeTimeDependentGraph(InputStream is) throws IOException,
            ClassNotFoundException {
        // Reading needs class definitions compatible with those used when the file was written.
        ObjectInputStream ois = new ObjectInputStream(is);
        @SuppressWarnings("unchecked")
        Graph<Node, TimeDependentEdge> timeDependentGraph = (Graph<Node, TimeDependentEdge>) ois.readObject();
        // This also closes the stream supplied by the caller.
        ois.close();
        return timeDependentGraph;
    }

}
