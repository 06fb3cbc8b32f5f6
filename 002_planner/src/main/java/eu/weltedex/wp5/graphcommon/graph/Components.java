package eu.weltedex.wp5.graphcommon.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Components of a graph, each a set of nodes, the largest first.
 *
 * @param <N> node type
 */
public final class Components<N> {

	private final List<Set<N>> components;

	public Components(final Collection<Set<N>> components) {
		final List<Set<N>> sorted = new ArrayList<>(components);
		// Stable sort: components of equal size keep the order they were found in.
		sorted.sort(Comparator.comparingInt((Set<N> component) -> component.size()).reversed());
		this.components = Collections.unmodifiableList(sorted);
	}

	public boolean isEmpty() {
		return components.isEmpty();
	}

	/**
	 * @return the largest component; throws IndexOutOfBoundsException when there is none
	 */
	public Set<N> getLargestComponent() {
		return components.get(0);
	}

	/**
	 * @return the components, largest first
	 */
	public List<Set<N>> getComponents() {
		return components;
	}

	@Override
	public String toString() {
		final List<Integer> sizes = new ArrayList<>(components.size());
		for (final Set<N> component : components) {
			sizes.add(component.size());
		}
		return components.size() + " components of sizes " + sizes;
	}
}
