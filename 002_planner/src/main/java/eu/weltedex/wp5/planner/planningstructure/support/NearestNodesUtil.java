/*
 * Resolves a Location to candidate graph node IDs for the origin or the destination of a journey.
 * A location that already carries a non-negative ID is taken as that node directly. Otherwise a
 * subclass searches for the nearest nodes, and the result is kept only if its distance is within
 * maxDistanceInMeters. The choose methods then reduce the set to one ID, or to null when it is
 * empty. ElementsInDistance is the read-only set that subclasses return, carrying one distance
 * value for its members.
 */
package eu.weltedex.wp5.planner.planningstructure.support;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.wp5common.Location;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Utility for finding nearest nodes.
 */
public abstract class NearestNodesUtil
{
	private static final Logger log = Logger.getLogger (NearestNodesUtil.class);
	/**
	 * Upper bound in meters for accepted search results; a result exactly at the limit is kept,
	 * since only a strictly larger distance is rejected.
	 */
	protected final double maxDistanceInMeters;

	protected NearestNodesUtil (final double maxDistanceInMeters)
	{
		this.maxDistanceInMeters = maxDistanceInMeters;
	}

	public final Long chooseNearestOriginId (final Location location, final JourneyPlanTemplate journeyPlanTemplate)
	{
		// Takes whichever ID the set's iterator yields first, so when several nodes are returned
		// the one chosen depends on the set's iteration order.
		return NearestNodesUtil.choose (this.getNearestOriginIds (location, journeyPlanTemplate));
	}

	public final Long chooseNearestDestinationId (final Location location, final JourneyPlanTemplate journeyPlanTemplate)
	{
		return NearestNodesUtil.choose (this.getNearestDestinationIds (location, journeyPlanTemplate));
	}

	public final Set<Long> getNearestOriginIds (final Location location, final JourneyPlanTemplate journeyPlanTemplate)
	{
		// if the node is specified, use it directly
		if (location.getId () >= 0)
		{
			// A non-negative ID skips both the search and the distance limit: ID 0 is returned as
			// {0}, while -1 starts the search.
			return new HashSet<Long> (Arrays.asList (location.getId ()));
		}
		// otherwise, find the nearest node
		else
		{
			// find the nearest node
			final NearestNodesUtil.ElementsInDistance<Long> nearestNodes = this.findNearestOriginIds (location, journeyPlanTemplate);

			// check the validity of the found node
			if (nearestNodes.isEmpty ())
			{
				// An empty result has a null distance, so it has to be returned before the
				// comparison below, which unboxes that distance.
				return nearestNodes;
			}
			// For example, a distance of 120.0 against a 100.0 limit compares positive, so an
			// empty set is returned instead of the found nodes.
			if (Double.compare (nearestNodes.distanceInMeters, this.maxDistanceInMeters) > 0)
			{
				NearestNodesUtil.log.trace (String.format ("The nearest node is too far (max: %f m, current: %f m).",
						this.maxDistanceInMeters, nearestNodes.distanceInMeters));
				return Collections.emptySet ();
			}

			return nearestNodes;
		}
	}

	public final Set<Long> getNearestDestinationIds (final Location location, final JourneyPlanTemplate journeyPlanTemplate)
	{
		// if the node is specified, use it directly
		if (location.getId () >= 0)
		{
			return new HashSet<Long> (Arrays.asList (location.getId ()));
		}
		else
		// otherwise, find the nearest node
		{
			// find the nearest node
			final NearestNodesUtil.ElementsInDistance<Long> nearestNodes = this.findNearestDestinationIds (location, journeyPlanTemplate);

			// check the validity of the found node
			if (nearestNodes.isEmpty ())
			{
				return nearestNodes;
			}
			if (Double.compare (nearestNodes.distanceInMeters, this.maxDistanceInMeters) > 0)
			{
				NearestNodesUtil.log.trace (String.format ("The nearest node is too far (max: %f m, current: %f m).",
						this.maxDistanceInMeters, nearestNodes.distanceInMeters));
				return Collections.emptySet ();
			}

			return nearestNodes;
		}
	}

	/**
	 * Callers call isEmpty and read distanceInMeters on the result, so implementations return an
	 * empty ElementsInDistance, not null, when nothing is found.
	 */
	protected abstract NearestNodesUtil.ElementsInDistance<Long> findNearestOriginIds (final Location location,
			final JourneyPlanTemplate journeyPlanTemplate);

	protected abstract NearestNodesUtil.ElementsInDistance<Long> findNearestDestinationIds (final Location location,
			final JourneyPlanTemplate journeyPlanTemplate);

	private static final <T> T choose (final Collection<T> collection)
	{
		if (collection.isEmpty ())
		{
			// Returns null for an empty collection, otherwise its first element in iteration
			// order.
			return null;
		}
		return collection.iterator ().next ();
	}

	/**
	 * Read-only set of elements paired with a single distance value in meters.
	 */
	protected static class ElementsInDistance<E> extends AbstractSet<E>
	{
		private final Set<E> elements;
		public final Double distanceInMeters;

		public ElementsInDistance ()
		{
			this.elements = Collections.emptySet ();
			this.distanceInMeters = null;
		}

		public ElementsInDistance (final Set<E> elements, final double distanceInMeters)
		{
			// The set is wrapped as an unmodifiable view, not copied, so later changes to the
			// caller's set still show through.
			this.elements = Collections.unmodifiableSet (elements);
			// The distance becomes null when the set is empty, so a non-null distance always means
			// at least one element.
			this.distanceInMeters = !elements.isEmpty () ? distanceInMeters : null;
		}

		public static final <E> ElementsInDistance<E> of (final E element, final double distanceInMeters)
		{
			return new ElementsInDistance<E> (new HashSet<E> (Arrays.asList (element)), distanceInMeters);
		}

		@Override
		public final Iterator<E> iterator ()
		{
			return this.elements.iterator ();
		}

		@Override
		public final int size ()
		{
			return this.elements.size ();
		}
	}
}
