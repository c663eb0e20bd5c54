package com.renvavel.evolution;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

/**
 * Beehive or Hornetnest controls all movement of the group
 */
public class Swarm {

    private boolean doCleaning = false;
    private Food food;
    private int direction, lastDirection;
    private int facing, lastFacing;
    private Main game;
    private ArrayList<Insect> insects;
    private Stage mStage;
    private int state, lastState;
    private float timer = 0;
    private Animation workerAnimation;
    private Vector3 values;
    private boolean foodTargeted = false;
    private Random random;

    /**
     * Default constructor
     */
    public Swarm() {
        values = new Vector3();
        random = new Random();
        insects = new ArrayList<>();
    }

    /**
     * Evolves worker by first moving them outside of pivotal point, increases level of the worker
     */
    private void evolveWorkers() {

        // Pairing only joins neighbours, so equal levels must sort next to each other. queen()
        // reads index 0 afterwards, so the queen must stay first.
        Collections.sort(insects);
        Insect firstWorker = null;
        Insect secondWorker;

        for (Insect insect : insects) {
            // Only full-size workers below level 4 can merge.
            if (!(insect instanceof Queen) && insect.isMaxSize() && insect.getLevel() < Insect.MAX_LVL) {

                if (firstWorker == null) {
                    firstWorker = insect;

                } else if (insect.getLevel() != firstWorker.getLevel()) {
                    firstWorker = insect;

                } else {
                    // The second worker is only flagged here and removed from the list later.
                    // Removing inside this for-each loop would throw
                    // ConcurrentModificationException.
                    secondWorker = insect;

                    Vector2 vector = generateRandomPositionNextToQueen();
                    secondWorker.addAction(Actions.sequence(Actions.moveTo(vector.x, vector.y, 0.3f), Actions.removeActor()));
                    ((Worker) secondWorker).setToRemove(true);
                    doCleaning = true;

                    firstWorker.addAction(Actions.moveTo(vector.x, vector.y, 0.3f));
                    ((Worker) firstWorker).evolve();
                    // Reset so a third worker of the same level starts a new pair.
                    firstWorker = null;
                }
            }
        }
    }

    /**
     * @return Vector2 random generated position next to queen
     */
    private Vector2 generateRandomPositionNextToQueen() {
        float x;
        float y;

        // x is 0 to 99 left of the queen's x, or 150 to 249 right of it. y is 150 to 249 above the
        // queen's y, or 0 to 99 below it.
        if (random.nextBoolean()) {
            x = queen().getX() - random.nextInt(100);
        } else {
            x = queen().getX() + 150f + random.nextInt(100);
        }

        if (random.nextBoolean()) {
            y = queen().getY() + 150f + random.nextInt(100);
        } else {
            y = queen().getY() - random.nextInt(100);
        }

        return new Vector2(x, y);
    }

    /**
     * @return Vector3 random generated values
     */
    private Vector3 generateRandomStateValues() {

        // Each loop redraws until the value differs from the last one. With two values, state
        // strictly alternates, and since both start at 0 the first call picks 1.
        while (state == lastState) {
            state = random.nextInt(2);
        }

        lastState = state;

        while (direction == lastDirection) {
            direction = random.nextInt(4);
        }

        // Stored before the caller's reload, which reads it for the body rotation.
        queen().setDirection(direction);
        lastDirection = direction;

        while (facing == lastFacing) {
            facing = random.nextInt(4);
        }
        lastFacing = facing;

        // values is one reused vector that each call overwrites. Callers pass only x (state) and y
        // (facing) on.
        values.x = state;
        values.y = facing;
        values.z = direction;

        return values;
    }

    /**
     * Get rid of workers marked as to remove
     */
    private void getRidOfRedundantInsects() {
        // The list is scanned only after something was flagged.
        if (doCleaning) {
            Iterator<Insect> iterator = insects.iterator();
            while (iterator.hasNext()) {
                Insect insect = iterator.next();
                if (insect instanceof Worker) {
                    if (((Worker) insect).isToRemove()) {
                        iterator.remove();
                    }
                }
            }
            doCleaning = false;
        }
    }

    /**
     * @return Queen
     */
    private Queen queen() {
        // The queen is always at index 0. An empty list throws IndexOutOfBoundsException.
        return (Queen) insects.get(0);
    }

    /**
     * Checks if any actions were yet to be executed by workers and set food as eaten
     */
    private void setFoodEatenIfTargeted() {
        if (insects.size() > 1) {
            // Only the worker at index 1 is checked. foodTargeted makes this fire once until
            // targetFood clears it.
            if (insects.get(1).getActions().size == 1) {
                if (!foodTargeted) {
                    foodTargeted = true;
                    food.setEaten(true);
                }
            }
        }
    }

    /**
     * Setup  current state, targeting food
     */
    private void targetFood() {
        foodTargeted = false;
    }

    /**
     * Updates queen as time passes
     *
     * @param delta Time in seconds since the last frame
     */
    private void updateQueenEachTimeSpan(float delta) {
        timer += delta;
        // The timer resets to 0 rather than subtracting 2, so time past 2 s is dropped.
        if (timer > 2f) {
            timer = 0;
            generateRandomStateValues();
            // Facing goes in as the indicator direction. The body direction was already set by
            // setDirection.
            queen().reload((int) values.x, (int) values.y);
        }
    }

    /**
     * Attack food
     */
    public void attack() {
        attackFood();
    }

    /**
     * Attack food
     */
    public void attackFood() {
        // Starts at 1 to skip the queen. Every later insect must be a Worker for the cast.
        for (int i = 1; i < insects.size(); i++) {
            if (!((Worker) insects.get(i)).isToRemove()) {
                Vector2 vector = generateRandomPositionNextToQueen();
                // The delay is 0.1, 0.2 or 0.3 s. The whole sequence lasts delay + 0.25 s.
                float delay = (1 + random.nextInt(3)) / 10f;
                insects.get(i).addAction(Actions.sequence(Actions.moveTo(food.getX(), food.getY(), delay),
                        Actions.moveBy(20f, 20f, 0.05f), Actions.moveBy(-20f, 20f, 0.05f), Actions.moveBy(20f, -20f, 0.05f),
                        Actions.moveTo(vector.x, vector.y, 0.1f)));
            }
        }
    }

    /**
     * Create another creature
     */
    public void createAnotherCreature() {
        Worker another = new Worker(workerAnimation, game);

        // With only the queen present, the new worker goes 100 left of her, because the last
        // element is the queen.
        if (insects.size() != 1) {
            Vector2 vector = generateRandomPositionNextToQueen();
            another.setPosition(vector.x, vector.y);
        } else {
            another.setPosition(insects.get(insects.size() - 1).getX() - 100, insects.get(insects.size() - 1).getY());
        }

        mStage.addActor(another);
        insects.add(another);
    }

    /**
     * Create first creature
     */
    public void createFirstCreature() {
        // state and facing are still 0 before the first random draw.
        Queen queen = new Queen(state, facing, game.getAnimationByName("queen.png", 2, 4, 0.1f), game);
        queen.setPosition(mStage.getWidth() / 2 - queen.getWidth() / 2,
                mStage.getHeight() / 2 - queen.getHeight() / 2);

        mStage.addActor(queen);
        // Added after the queen so the indicator draws on top.
        queen.wakeUpIndicator(mStage);
        insects.add(queen);
    }

    /**
     * Eating event
     */
    public void eat() {
        for (int i = 1; i < insects.size(); i++) {
            insects.get(i).clearActions();
        }
        attackFood();
        growInsects();
        // Restarts the 2 s countdown before the next automatic queen reload.
        timer = 0;
    }

    /**
     * Evolve event
     */
    public void evolve() {
        timer = 0;
        evolveWorkers();

        // A new worker is spawned only when the queen is full size, and her growth stage then
        // starts over.
        if (queenReady()) {
            createAnotherCreature();
            queen().resetGrowthStage();
        }

        generateRandomStateValues();
        queen().reload((int) values.x, (int) values.y);
    }

    /**
     * Loads worker animation
     *
     * @return Swarm
     */
    public Swarm generateAnimations() {
        workerAnimation = game.getAnimationByName("fly.png", 1, 3, 0.02f);
        return this;
    }

    /**
     * @return direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * @return facing
     */
    public int getFacing() {
        return facing;
    }

    /**
     * @return state
     */
    public int getState() {
        return state;
    }

    /**
     * Grows insect by 1 stage
     */
    public void growInsects() {
        generateRandomStateValues();
        for (Insect insect : insects) {
            insect.grow((int) values.x, (int) values.y);
        }
        targetFood();
    }

    /**
     * @return true if any worker besides the queen is alive
     */
    public boolean isSwarmAlive() {
        return insects.size() > 1;
    }

    /**
     * Sends workers away in one of two random directions and marks them for removal
     */
    public void makeHalfOfTheSwarmFlee() {
        // Each worker not already flagged flees on its own coin flip, so about half go. The first
        // flip picks the direction.
        for (int i = 1; i < insects.size(); i++) {
            boolean flag = random.nextBoolean();
            Worker worker = (Worker) insects.get(i);

            if (!worker.isToRemove() && random.nextBoolean()) {
                worker.setToRemove(true);
                doCleaning = true;

                // The offset is 1000 to 1499 on each axis, negated on both together, so workers go
                // up-right or down-left.
                int x = random.nextInt(500) + 1000;
                int y = random.nextInt(500) + 1000;

                if (flag) {
                    x = -x;
                    y = -y;
                }

                worker.addAction(Actions.sequence(Actions.moveBy(x, y, 0.3f), Actions.removeActor()));
            }
        }
    }

    /**
     * @return true if the queen has reached maximum size
     */
    public boolean queenReady() {
        return insects.get(0).isMaxSize();
    }

    /**
     * @param food set current food
     * @return Swarm
     */
    public Swarm setFood(Food food) {
        this.food = food;
        return this;
    }

    /**
     * @param game instance of the game
     * @return Swarm
     */
    public Swarm setGameInstance(Main game) {
        this.game = game;
        return this;
    }

    /**
     * @param stage stage
     * @return Swarm
     */
    public Swarm setStage(Stage stage) {
        mStage = stage;
        return this;
    }

    /**
     * Reloads queen for tutorial
     */
    public void tutorialReload() {
        generateRandomStateValues();
        queen().reload((int) values.x, (int) values.y);
    }

    /**
     * Reloads queen for tutorial to evolve
     */
    public void tutorialReloadToEvolve() {
        // This path skips generateRandomStateValues, so lastState, lastDirection and lastFacing
        // stay unchanged.
        attackFood();
        queen().setDirection(2);

        // arrow1.png, indicator at 90 degrees and, with direction 2, body rotated to 90 degrees.
        queen().reload(1, 3);
    }

    /**
     * Handles other events
     *
     * @param delta Time in seconds since the last frame
     */
    public void updateSwarm(float delta) {
        // Food is marked first, then flagged workers are dropped, before the queen timer runs.
        setFoodEatenIfTargeted();
        getRidOfRedundantInsects();
        updateQueenEachTimeSpan(delta);
    }
}
