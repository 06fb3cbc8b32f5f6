/*
 * Stand-in for the KDTree class of the Java-ML library, which no package registry serves. It is
 * written from its callers in the planner (NearestNodesUtilKdTreeImpl) and offers only what they
 * call: a k-dimensional tree of keys with values, and the n values whose keys lie nearest a given
 * key by Euclidean distance.
 */
package net.sf.javaml.core.kdtree;

import java.util.Comparator;
import java.util.PriorityQueue;

public class KDTree {

	private final int dimensions;

	private TreeNode root;

	/**
	 * @param k the number of dimensions of the keys
	 */
	public KDTree(final int k) {
		this.dimensions = k;
	}

	/**
	 * Adds a value under a key of k coordinates. Equal keys may be added more than once.
	 */
	public void insert(final double[] key, final Object value) {
		final TreeNode added = new TreeNode(key.clone(), value);
		if (root == null) {
			root = added;
			return;
		}
		TreeNode node = root;
		int depth = 0;
		while (true) {
			final int axis = depth % dimensions;
			if (key[axis] < node.key[axis]) {
				if (node.left == null) {
					node.left = added;
					return;
				}
				node = node.left;
			} else {
				if (node.right == null) {
					node.right = added;
					return;
				}
				node = node.right;
			}
			depth++;
		}
	}

	/**
	 * @return the values of the (at most) n keys nearest the given key, nearest first
	 */
	public Object[] nearest(final double[] key, final int n) {
		// Farthest candidate at the head, so it is the one dropped when a nearer key is found.
		final PriorityQueue<Candidate> candidates = new PriorityQueue<>(
				Comparator.comparingDouble((Candidate candidate) -> candidate.squaredDistance).reversed());
		search(root, 0, key, n, candidates);

		final Object[] values = new Object[candidates.size()];
		for (int i = values.length - 1; i >= 0; i--) {
			values[i] = candidates.poll().node.value;
		}
		return values;
	}

	private void search(final TreeNode node, final int depth, final double[] key, final int n,
			final PriorityQueue<Candidate> candidates) {
		if (node == null || n <= 0) {
			return;
		}
		double squaredDistance = 0;
		for (int i = 0; i < dimensions; i++) {
			final double difference = key[i] - node.key[i];
			squaredDistance += difference * difference;
		}
		if (candidates.size() < n) {
			candidates.add(new Candidate(node, squaredDistance));
		} else if (squaredDistance < candidates.peek().squaredDistance) {
			candidates.poll();
			candidates.add(new Candidate(node, squaredDistance));
		}

		final int axis = depth % dimensions;
		final double axisDifference = key[axis] - node.key[axis];
		final TreeNode near = axisDifference < 0 ? node.left : node.right;
		final TreeNode far = axisDifference < 0 ? node.right : node.left;
		search(near, depth + 1, key, n, candidates);
		// The far side can only hold a nearer key if the splitting plane is nearer than the
		// farthest candidate kept.
		if (candidates.size() < n || axisDifference * axisDifference < candidates.peek().squaredDistance) {
			search(far, depth + 1, key, n, candidates);
		}
	}

	private static final class TreeNode {
		private final double[] key;
		private final Object value;
		private TreeNode left;
		private TreeNode right;

		private TreeNode(final double[] key, final Object value) {
			this.key = key;
			this.value = value;
		}
	}

	private static final class Candidate {
		private final TreeNode node;
		private final double squaredDistance;

		private Candidate(final TreeNode node, final double squaredDistance) {
			this.node = node;
			this.squaredDistance = squaredDistance;
		}
	}
}
