/*
 * Spreads one journey request over the allowed plan templates, runs one TemplatePlanner task per
 * template on a caller-supplied executor, and joins the responses into one. A template without its
 * own planner falls back to the default planner; if that is also missing, the template is skipped.
 * After each successful task, the template's visited nodes and statistics are stored in
 * per-template maps, which later calls replace and the getters read. The executor is stopped only
 * through shutdownPlanner.
 */
package eu.weltedex.wp5.planner;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

public final class Planner {

    private static final Logger log = Logger.getLogger(Planner.class.getName());

    /**
     * Templates missing from this map are served by defaultTemplatePlanner. That default is null
     * when the map-only constructor is used.
     */
    public final ImmutableMap<JourneyPlanTemplate, TemplatePlanner> templatePlanners;
    public final TemplatePlanner defaultTemplatePlanner;
    public final JourneyPlannerSettings settings;

    private final ExecutorService executorService;
    /**
     * Keyed by template, so each successful task replaces that template's list rather than
     * appending to it. getStatistics concatenates all the lists.
     */
    private Map<JourneyPlanTemplate, List<JourneyPlanStatistics>> statistics = new HashMap<>();
    /**
     * Holds the visited nodes of the latest successful search for each template.
     */
    private Map<JourneyPlanTemplate, Collection<TimedNode>> visitedNodesForLastResponses = new HashMap<>();

    public Planner(Map<JourneyPlanTemplate, TemplatePlanner> templatePlanners, JourneyPlannerSettings settings, ExecutorService executorService) {
        // There is no default planner here, so only templates present in the map can be planned;
        // the others are skipped with a warning.
        this(templatePlanners, null, settings, executorService);
    }

    public Planner(TemplatePlanner templatePlanner, JourneyPlannerSettings settings, ExecutorService executorService) {
        // With an empty map, every allowed template goes to this single planner. Its tasks then
        // queue on the planner's lock in TemplatePlannerCallback.
        this(Collections.emptyMap(), templatePlanner, settings, executorService);
    }

    public Planner(Map<JourneyPlanTemplate, TemplatePlanner> templatePlanners, TemplatePlanner defaultTemplatePlanner, JourneyPlannerSettings settings, ExecutorService executorService) {
        // ImmutableMap.copyOf rejects null keys or values and copies the entries, so later changes
        // to the caller's map do not reach this planner.
        this.templatePlanners = ImmutableMap.copyOf(templatePlanners);
        this.defaultTemplatePlanner = defaultTemplatePlanner;
        this.settings = settings;
        this.executorService = executorService;
    }

    public final JourneyResponse planJourney(JourneyRequest request) {

        List<JourneyResponse> responses = new LinkedList<>();
        // The set comes from the configured supported templates and the request's allowed modes of
        // transport. If it is empty, no tasks are submitted and the join receives an empty list.
        Set<JourneyPlanTemplate> allowedTemplates =
                JourneyPlanTemplate.getAllowedTemplates(
                        settings.SUPPORTED_JOURNEY_PLAN_TEMPLATES,
                        request.getRequirements().getAllowedModesOfTransports());

        List<Future<TemplatePlannerResultDTO>> templatePlannerRunners = new ArrayList<>();
        // Every task is submitted before any result is awaited, so templates with their own
        // planners plan in parallel.
        for (JourneyPlanTemplate template : allowedTemplates) {
            TemplatePlanner templatePlanner = getTemplatePlanner(template);
            if (templatePlanner == null) {
                log.warn(String.format(
                        "No planner found for template \"%s\" for journey request \"%s\".",
                        template,
                        request.getName()));
                continue;
            }

            // The default planner may serve several templates. Its tasks run one after another on
            // it, see TemplatePlannerCallback.
            Future<TemplatePlannerResultDTO> future = executorService.submit(new TemplatePlannerCallback(templatePlanner, request, template));

            templatePlannerRunners.add(future);
        }

        // Results are read in submission order. A task that fails is logged and left out of the
        // join, as are the tasks still awaited once the calling thread is interrupted. Their
        // templates keep the visited nodes and statistics from an earlier call.
        for (Future<TemplatePlannerResultDTO> future : templatePlannerRunners) {
            try {
                TemplatePlannerResultDTO resultDTO = future.get();
                responses.add(resultDTO.journeyResponse);

                // Only tasks that completed reach these puts. A failed template keeps whatever an
                // earlier call stored for it.
                visitedNodesForLastResponses.put(resultDTO.journeyPlanTemplate, resultDTO.visitedNodesForLastResponse);
                statistics.put(resultDTO.journeyPlanTemplate, resultDTO.statistics);
            } catch (InterruptedException | ExecutionException e) {
                log.debug(request);
                log.error(e);
                // An interrupt stays set for the caller.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        // The join receives responses in submission order, and only from tasks that completed.
        return JourneyResponse.join(request, responses);
    }

    /**
     * Carries one task's response together with the planner's side results. These are captured
     * inside the lock, before another task can run a search on the same planner.
     */
    private static class TemplatePlannerResultDTO {
        public final JourneyResponse journeyResponse;
        public final JourneyPlanTemplate journeyPlanTemplate;
        public final Collection<TimedNode> visitedNodesForLastResponse;
        public final List<JourneyPlanStatistics> statistics;


        public TemplatePlannerResultDTO(JourneyResponse journeyResponse, JourneyPlanTemplate journeyPlanTemplate, Collection<TimedNode> visitedNodesForLastResponse, List<JourneyPlanStatistics> statistics) {
            this.journeyResponse = journeyResponse;
            this.journeyPlanTemplate = journeyPlanTemplate;
            this.visitedNodesForLastResponse = visitedNodesForLastResponse;
            this.statistics = statistics;
        }
    }

    /**
     * One task per template. The request object is shared by all tasks of a planJourney call.
     */
    private static class TemplatePlannerCallback implements Callable<TemplatePlannerResultDTO> {
        private final TemplatePlanner templatePlanner;
        private final JourneyRequest journeyRequest;
        private final JourneyPlanTemplate journeyPlanTemplate;

        public TemplatePlannerCallback(TemplatePlanner templatePlanner, JourneyRequest journeyRequest, JourneyPlanTemplate journeyPlanTemplate) {
            this.templatePlanner = templatePlanner;
            this.journeyRequest = journeyRequest;
            this.journeyPlanTemplate = journeyPlanTemplate;
        }

        @Override
        public TemplatePlannerResultDTO call() throws Exception {
            // Tasks sharing one planner instance take turns on it, so each reads the visited nodes
            // and statistics of its own search before the next task plans.
            synchronized (templatePlanner) {
                JourneyResponse response = templatePlanner.planJourney(journeyRequest, journeyPlanTemplate);

                // A non-OK status and an OK response with zero plans are only logged. The response
                // is passed on unchanged in both cases.
                if (!response.getJourneyResponseStatus().equals(JourneyResponseStatus.OK)) {
                    log.warn(String.format(
                            "Planner \"%s\" failed with status \"%s\" for template \"%s\" for journey request \"%s\".",
                            templatePlanner,
                            response.getJourneyResponseStatus(),
                            journeyPlanTemplate,
                            journeyRequest.getName()));
                } else if (response.getJourneyPlansCount() == 0) {
                    log.warn(String.format("Planner \"%s\" not found any plan for template \"%s\" for journey request \"%s\".", templatePlanner, journeyPlanTemplate, journeyRequest.getName()));
                }

                // Statistics are copied into a new list before clearStatistics runs, so clearing
                // the planner leaves the returned list intact. The visited-nodes collection is
                // passed on as the planner returned it.
                TemplatePlannerResultDTO templatePlannerResultDTO = new TemplatePlannerResultDTO(response, journeyPlanTemplate, templatePlanner.getVisitedNodesForLastResponse(), Lists.newArrayList(templatePlanner.getStatistics()));
                templatePlanner.clearStatistics();

                return templatePlannerResultDTO;
            }
        }
    }

    private final TemplatePlanner getTemplatePlanner(JourneyPlanTemplate template) {
        TemplatePlanner templatePlanner = templatePlanners.get(template);

        // Lookup order: the template's own planner, then the default. The result is null when
        // neither exists.
        return templatePlanner != null ? templatePlanner : defaultTemplatePlanner;
    }

    /**
     * Builds a new list on each call. Its order follows HashMap iteration over templates, not any
     * planning order.
     */
    public List<JourneyPlanStatistics> getStatistics() {
        List<JourneyPlanStatistics> allStatistics = Lists.newArrayList();
        for (List<JourneyPlanStatistics> journeyPlanStatistics : statistics.values()) {
            allStatistics.addAll(journeyPlanStatistics);
        }

        return allStatistics;
    }

    public void clearStatistics() {
        // Empties only the stored lists here. Each template planner's own statistics were already
        // cleared after its task.
        statistics.clear();
    }

    public Collection<TimedNode> getVisitedNodesForLastResponse() {
        // With several templates stored, this returns the visited nodes of whichever entry the
        // HashMap iterates first. With none stored, it returns a new empty list.
        return visitedNodesForLastResponses.isEmpty() ? new ArrayList<TimedNode>() : visitedNodesForLastResponses.values().iterator().next();
    }

    public void shutdownPlanner() {
        // After shutdown, tasks already submitted still run, but the executor accepts no new ones,
        // so a later planJourney fails at submit with RejectedExecutionException.
        executorService.shutdown();
    }
}
