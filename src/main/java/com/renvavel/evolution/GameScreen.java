/*
 * Runs the main play screen: each frame it polls touch input for swipes and matches each swipe's
 * direction against the swarm to feed or evolve it. A hunger value keeps rising, and the creatures
 * must keep it down by eating. show builds every actor in a fixed order and then either starts
 * play at once or runs a tutorial, whose taps and swipes advance a phase counter until play
 * begins. render draws and acts the stage, runs the tutorial, and while play is active either
 * takes swipes or, during a tapped bonus, eats automatically about every 0.2 seconds. Score,
 * hunger and bonus timers are fields shared by these methods; when the swarm dies, the score is
 * saved and a game-over panel slides in, and tapping it returns to the menu.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class GameScreen extends TemplateScreen {

    //----------------------- VARIABLES ------------------------------
    private Image meter;            // image of meter
    private Image hungerMeter;      // image of proper hunger meter
    private Image tutorial;         // image of tutorial window
    private Image gameOver;         // image of game over window
    private Image frenzy;           // image that will be displayed during bonus
    private Image tutorialHand;     // image of tutorial hand pointer
    private Image tutorialArrow;    // image of arrow pointer during tutorial

    private Label scoreLabel;       // score label on GUI

    private HungerAlert hungerAlert;    // alert displayed when hunger is too high

    private Random random;          // random generator
    private FlyingBonus fBonus;     // bonus that flies across screen
    private BackgroundManager bManager; // manager of background




    private FoodExplosion foodExplosion; // everything that relates to "blows" that happen after eating
    private Food food;                  // food that is eaten
    private Swarm swarm;                // swarm - creatures

    /**
     * Both start coordinates at zero means no gesture start is recorded; handleInput and
     * handleTutorial share these fields, as well as touchTime and processTouch.
     */
    private float startX;   // used to determine swipe path
    private float startY;   // used to determine swipe path
    private float lastX;    // used to determine swipe path
    private float lastY;    // used to determine swipe path
    /**
     * Once a touch has been held longer than 0.6 seconds, the gesture is evaluated without waiting
     * for release.
     */
    private float touchTime;    // used to determine swipe path
    private float hungerSpan;   // base interval between hunger increments
    private boolean processTouch;   // used to determine swipe path

    private int score;      // number of "insects" eaten by swarm
    /**
     * Starts at 20 and never drops below 20; going over 100 resets it to 50, so it lies between 20
     * and 100 after every update.
     */
    private int hunger;     // indicates level of hunger, at most 100

    private float hungerTime;       // time used to make hunger increment periodically
    private boolean gameInProgress; // true if game is active
    private boolean bonusInProgress;    // true if bonus stage started - swarm can eat quickly all insects
    private float bonusTime;            // time in bonus stage
    private float bonusDuration;        // duration of bonus in seconds
    private boolean tutorialInProgress; // true if tutorial is active
    /**
     * Only the values 0 and 2 to 6 persist, because the tap that leaves phase 0 also runs the
     * phase 1 branch.
     */
    private int tutorialPhase;          // phase of tutorial
    /**
     * The value -1 means the post-swipe timer has not started; the phase 3 swipe sets it to 0.
     */
    private float tutorialTime;         // time in tutorial

//--------------------------------------------------------------------------------------------------------------------
    public GameScreen(Main m, float width, float height) {
        super(m, width, height);
        score = 0;
        // Starting hunger is the same value decreaseHunger falls back to.
        hunger = 20;
        hungerTime = 0;
        touchTime = 0;
        gameInProgress = false;
        bonusInProgress = false;
        bonusTime = 0;
        bonusDuration = 0;
        processTouch = false;
        tutorialTime = -1.0f;
        tutorialPhase = 0;
        tutorialInProgress = false;
        hungerSpan = 0.1f;
    }
//----------------------------- MANAGERS ---------------------------------------------------------------------------------------------------
    private void addActorsToStageInOrder(){
        // The stage draws actors in the order they were added, so the meter, the hunger bar and
        // the full-screen alert are drawn over the food, and the alert covers the other two.
        mainStage.addActor(food);
        mainStage.addActor(meter);
        mainStage.addActor(hungerMeter);
        mainStage.addActor(hungerAlert);
    }
    private void addDependencyOnFoodExploToFood(){
        // foodExplosion must already exist, which is why show calls this right after
        // initFoodExplosion.
        food.setFoodExplo(foodExplosion);
    }
    /**
     * direction is a code: 0 right, 1 down, 2 left, 3 up. A matching swipe evolves or feeds the
     * swarm. Any other swipe makes half of it flee and shakes the screen.
     */
    private void checkForSide(int direction) {
        if (gameInProgress){
            // A non-zero state is compared against getDirection and state zero against getFacing;
            // only the eating branch adds score and lowers hunger. A mismatch in either branch
            // costs half the swarm.
            if (swarm.getState() != 0 ){
                // swarm is evolving
                if (swarm.getDirection() != direction){
                    swarm.makeHalfOfTheSwarmFlee();
                    shakeScreen();

                }else{
                    swarm.evolve();
                }

            }else{
                // swarm is eating
                if(swarm.getFacing() != direction){
                    // react to a swipe in the wrong direction
                    swarm.makeHalfOfTheSwarmFlee();
                    shakeScreen();

                }else{
                    swarm.eat();
                    score++;
                    decreaseHunger();
                }
            }
        }
    }

    /**
     * 20 is taken off but hunger never drops below 20: 30 becomes 20 and 95 becomes 75.
     */
    private void decreaseHunger() {
        if (hunger <= 40){
            hunger = 20;
        }else{
            hunger -= 20;
        }
    }

    /**
     * Polls the pointer directly instead of using stage listeners: while it is touched, the first
     * position is kept as the start and the latest one as last; on release, the displacement picks
     * a direction for checkForSide. A hold longer than 0.6 seconds evaluates the gesture early and
     * then restarts it from the current position, so one long drag can yield several swipes.
     */
    private void handleInput(float delta) {
        if (!Gdx.input.isTouched()){
            // process swipe event
            if (startX != 0 && startY != 0){
                // Differences are start minus last in screen coordinates, where y grows downward,
                // so a positive diffY means the finger moved up. Example: start (100, 500) and
                // last (300, 520) give diffX -200 and diffY -20; horizontal dominates, diffX < -20
                // and |diffY| < 200, so direction 0.
                float diffX = startX - lastX;
                float diffY = startY - lastY;
                // The larger axis wins, and ties go to horizontal; 20 pixels or less on that axis,
                // or 200 or more on the other, yields no direction.
                if (Math.abs(diffX) >= Math.abs(diffY)){
                    if (diffX > 20 && Math.abs(diffY) < 200){
                        //moving left
                        checkForSide(2);
                    }else if (diffX < -20 && Math.abs(diffY) < 200){
                        // moving right
                        checkForSide(0);
                    }
                }
                else {
                    if (diffY > 20 && Math.abs(diffX) < 200){
                        // moving up
                        checkForSide(3);
                    }
                    else if (diffY < -20 && Math.abs(diffX) < 200){
                        // moving down
                        checkForSide(1);
                    }
                }
            }
            // Release clears the gesture whether or not it matched a direction.
            touchTime = 0;
            startX = 0;
            startY = 0;
        }else{
            touchTime += delta;
            if (touchTime > 0.6f){
                processTouch = true;// process swipe
                touchTime = 0;
            }
            // Only the first touched frame of a gesture sets the start; after that the start stays
            // fixed while last follows the finger.
            if (startX == 0 && startY == 0){
                // calculate the distance
                startX = Gdx.input.getX();
                startY = Gdx.input.getY();
            }
            lastX = Gdx.input.getX();
            lastY = Gdx.input.getY();
        }
        // processTouch is set and consumed within this call, so this block runs right after a
        // 0.6-second hold. Clearing the start makes the next touched frame begin a new gesture at
        // the finger's current position.
        if (processTouch){
            processTouch = false;
            if (startX != 0 && startY != 0){
                float diffX = startX - lastX;
                float diffY = startY - lastY;
                if (Math.abs(diffX) >= Math.abs(diffY)){
                    if (diffX > 20 && Math.abs(diffY) < 200){
                        //moving left
                        checkForSide(2);
                    }else if (diffX < -20 && Math.abs(diffY) < 200){
                        // moving right
                        checkForSide(0);
                    }
                }
                else {
                    if (diffY > 20 && Math.abs(diffX) < 200){
                        // moving up
                        checkForSide(3);
                    }
                    else if (diffY < -20 && Math.abs(diffX) < 200){
                        // moving down
                        checkForSide(1);
                    }
                }
                touchTime = 0;
                startX = 0;
                startY = 0;
            }
        }
    }

    /**
     * Drives tutorial phases 3 and 4, which wait for swipes, together with the looping hand demo
     * and the arrow timing; the other phases advance through taps on the tutorial image. It keeps
     * its own copy of the swipe tracking over the shared start and last fields, reacts only on
     * release, and checks one required direction per phase.
     */
    private void handleTutorial(float delta) {
        if (tutorialInProgress){
            // The demo is queued again each time the previous one finishes: wait 0.5 s, slide 300
            // px right over 1 s, snap back. It therefore loops for as long as phase 3 lasts, and
            // the phase 4 version mirrors it to the left.
            if (tutorialHand != null && !tutorialHand.hasActions() && tutorialHand.isVisible() && tutorialPhase == 3){
                tutorialHand.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(300, 0, 1.0f), Actions.moveBy(-300, 0)));
            }
            if (tutorialHand != null && !tutorialHand.hasActions() && tutorialHand.isVisible() && tutorialPhase == 4){
                tutorialHand.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(-300, 0, 1.0f), Actions.moveBy(300, 0)));
            }
            // After the phase 3 swipe starts the timer, and until phase 5, the arrow is hidden for
            // the first second while the explosion is advanced, then shown again.
            if (tutorialTime >= 0 && tutorialPhase < 5){
                tutorialTime += delta;
                // give time for arrow pointer
                if (tutorialTime < 1.0f){
                    tutorialArrow.setVisible(false);
                    foodExplosion.update(delta);
                }
                else{
                    tutorialArrow.setVisible(true);
                }
            }

            // Phase 3 accepts only a rightward move, diffX < -20 with under 200 px vertically;
            // unlike handleInput, it does not check which axis dominates.
            if (tutorialHand != null && tutorialHand.isVisible() && tutorialPhase == 3){
                foodExplosion.update(delta);
                if (!Gdx.input.isTouched()){
                    // process swipe event
                    if (startX != 0 && startY != 0){
                        float diffX = startX - lastX;
                        float diffY = startY - lastY;

                        if (diffX < -20 && Math.abs(diffY) < 200){
                                // moving right
                                tutorialTime = 0.0f;
                                tutorialArrow.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tutQueen.png"))));

                                // The swarm is not updated while the tutorial runs, so this path
                                // itself explodes the food, hides it and marks it eaten.
                                foodExplosion.makeExplode(true, food.getExplodedTex());
                                food.setVisible(false);
                                food.setAct(true);
                                food.setEaten(true);
                                // Moves the hand 300 px right so that the leftward phase 4 demo
                                // starts from that side.
                                tutorialHand.setPosition(tutorialHand.getX() + 300, tutorialHand.getY());
                                tutorialPhase++;
                                swarm.tutorialReloadToEvolve();
                                tutorial.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tut4.png"))));
                        }
                    }
                    // A swipe that does not match is discarded here, so the player simply swipes
                    // again.
                    touchTime = 0;
                    startX = 0;
                    startY = 0;
                }else{
                    touchTime += delta;
                    if (touchTime > 0.6f){
                        processTouch = true;// process swipe
                        touchTime = 0;
                    }
                    if (startX == 0 && startY == 0){
                        // calculate the distance
                        startX = Gdx.input.getX();
                        startY = Gdx.input.getY();
                    }
                    lastX = Gdx.input.getX();
                    lastY = Gdx.input.getY();
                }
            }
            // Phase 4 accepts only a leftward move, diffX > 20 with under 200 px vertically.
            if (tutorialHand != null && tutorialHand.isVisible() && tutorialPhase == 4){
                if (!Gdx.input.isTouched()){
                    // process swipe event
                    if (startX != 0 && startY != 0){
                        float diffX = startX - lastX;
                        float diffY = startY - lastY;

                        if (diffX > 20 && Math.abs(diffY) < 200){
                        // moving left
                            tutorialPhase++;
                            // With the hand and arrow hidden, the tutorial continues only through
                            // taps on the tutorial image, in phases 5 and 6.
                            tutorialHand.setVisible(false);
                            swarm.createAnotherCreature();
                            tutorialArrow.setVisible(false);
                            tutorial.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tut5.png"))));
                        }
                    }
                    touchTime = 0;
                    startX = 0;
                    startY = 0;
                }else{
                    touchTime += delta;
                    if (touchTime > 0.6f){
                        processTouch = true;// process swipe
                        touchTime = 0;
                    }
                    if (startX == 0 && startY == 0){
                        // calculate the distance
                        startX = Gdx.input.getX();
                        startY = Gdx.input.getY();
                    }
                    lastX = Gdx.input.getX();
                    lastY = Gdx.input.getY();
                }
            }
        }
    }

    private void initBackgroundManager() {
        bManager = new BackgroundManager(mainStage, game.getTextureByName("b.png"));
    }

    /**
     * Tapping the flying bonus parks it off-screen at (-200, -200), drops its flight actions and
     * sets bonusDuration from nextInt(2), which gives 0 or 1. updateBonus then turns the positive
     * duration into the frenzy stage.
     */
    private void initBonus() {
        fBonus = new FlyingBonus(game.getTextureByName("bonus.png"), random, mainStage);
        fBonus.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                fBonus.setPosition(-200, -200);
                fBonus.clearActions();
                bonusDuration = random.nextInt(2) + 2; //2 to 3 seconds

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        mainStage.addActor(fBonus);

    }

    /**
     * Food takes the shared Random, so initRandomGenerator must run first; the starting position
     * (50, 600) is overridden on the tutorial path.
     */
    private void initFood() {
        food = new Food(game.getTextureByName("food.png"), game.getTextureByName("food1.png"));
        food.setRandom(random);
        food.setPosition(50, 600);
        food.initMovement();
        food.setAnimation(game.getAnimationByName("blow.png", 1, 5, 0.07f), mainStage);
    }

    /**
     * Builds two explosion sets of three pieces each: one 40x40 piece and two 40x80 pieces that
     * share a texture, the third mirrored with scaleX -1. Centred origins make that flip happen in
     * place. The pieces are added after the food and meter, so they draw above them.
     */
    private void initFoodExplosion() {
        foodExplosion = new FoodExplosion();
        foodExplosion.setFood(food).setRandom(random);

        Image part11 = new Image(game.getTextureByName("part11.png"));
        part11.setSize(40, 40);
        part11.setOrigin(Align.center);
        Image part12 = new Image(game.getTextureByName("part12.png"));
        part12.setSize(40, 80);
        part12.setOrigin(Align.center);
        Image part13 = new Image(game.getTextureByName("part12.png"));
        part13.setSize(40, 80);
        part13.setOrigin(Align.center);

        mainStage.addActor(part11);
        mainStage.addActor(part12);
        mainStage.addActor(part13);
        part13.setScaleX(-1.0f);

        Image[] parts = new Image[3];
        parts[0] = part11;
        parts[1] = part12;
        parts[2] = part13;
        foodExplosion.addExplosion(parts);

        // The same local names are reused for the second set; the first set is already held by the
        // stage and by foodExplosion.
        part11 = new Image(game.getTextureByName("part21.png"));
        part11.setSize(40, 40);
        part11.setOrigin(Align.center);
        part12 = new Image(game.getTextureByName("part22.png"));
        part12.setSize(40, 80);
        part12.setOrigin(Align.center);
        part13 = new Image(game.getTextureByName("part22.png"));
        part13.setSize(40, 80);
        part13.setOrigin(Align.center);

        mainStage.addActor(part11);
        mainStage.addActor(part12);
        mainStage.addActor(part13);
        part13.setScaleX(-1.0f);

        parts = new Image[3];
        parts[0] = part11;
        parts[1] = part12;
        parts[2] = part13;
        foodExplosion.addExplosion(parts);

    }

    private void initFrenzy() {
        frenzy = new Image(game.getTextureByName("frenzy.png"));
        frenzy.setPosition(mainStage.getWidth()/2 - frenzy.getWidth()/2, mainStage.getHeight()/2 - frenzy.getHeight()/2);
        frenzy.setVisible(false);
        frenzy.setOrigin(Align.center);
        mainStage.addActor(frenzy);
    }

    private void initGameOverWindow() {
        gameOver = new Image(game.getTextureByName("over.png"));
        // Starts hidden, 300 px above the top edge; processGameOver shows it and slides it to the
        // centre.
        gameOver.setPosition(mainStage.getWidth()/2 - gameOver.getWidth()/2, mainStage.getHeight() + 300);
        mainStage.addActor(gameOver);
        gameOver.setVisible(false);
        gameOver.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A tap replaces this screen with a new menu screen sized 720x1280, the same size
                // HungerAlert fills.
                game.setScreen(new MenuScreen(game, 720.0f, 1280.0f));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Creates the meter actors without adding them to the stage; addActorsToStageInOrder adds them
     * later so they sit above the food.
     */
    private void initHungerMeter() {
        hungerAlert = new HungerAlert(game.getTextureByName("alphaRed.png"));
        hungerAlert.setVisible(false);

        meter = new Image(game.getTextureByName("meter.png"));
        meter.setSize(250, 120);
        // The meter is 120 tall with a gap of 0.2 × 120 = 24, so its top edge sits 24 px below the
        // top of the stage.
        meter.setPosition(mainStage.getWidth()/2 - meter.getWidth()/2, mainStage.getHeight() - meter.getHeight() - meter.getHeight() * 0.2f);
        hungerMeter = new Image(game.getTextureByName("hunger.png"));
        hungerMeter.setSize(20, 25);
        // updateHunger overwrites this width every frame; only the height and position set here
        // persist.
        hungerMeter.setPosition(mainStage.getWidth()*0.4f, meter.getY() + 30);
    }

    private void initRandomGenerator(){
        random = new Random();
    }

    private void initScoreLabel() {

        Label.LabelStyle style = new Label.LabelStyle(game.generateFont(40), Color.WHITE);

        // The initial text is the bare score; updateGame replaces it each frame with the prefixed
        // text. The label is added before the food, so it draws beneath it.
        scoreLabel = new Label(Integer.toString(score), style);
        scoreLabel.setSize(200, 100);
        scoreLabel.setPosition(mainStage.getWidth()/2 - scoreLabel.getWidth()/2, 10);
        scoreLabel.setAlignment(Align.center);
        mainStage.addActor(scoreLabel);
    }
    private void initSwarm() {
        swarm = new Swarm();
        // Food must exist before this point, because the swarm is given it; animations are
        // generated before any creature is created.
        swarm.setStage(mainStage).setGameInstance(game).setFood(food).generateAnimations();

        swarm.createFirstCreature();

        swarm.createAnotherCreature();

    }

    /**
     * The arrow joins the stage only in phase 2, and the hand starts hidden. The food is moved to
     * (50, 50) with its queued actions cleared, and it stays inactive and unshown until phase 6,
     * because show skips setAct and setVisible on this path.
     */
    private void initTutorialWindow() {

        tutorialArrow = new Image(game.getTextureByName("tutorial/tutRedArrow.png"));
        tutorialArrow.setPosition(mainStage.getWidth() / 2 - tutorialArrow.getWidth() / 2, 20);

        tutorialHand = new Image(game.getTextureByName("tutorial/hand.png"));
        tutorialHand.setPosition(100, mainStage.getHeight()/2 - tutorialHand.getHeight()/2);
        mainStage.addActor(tutorialHand);
        tutorialHand.setVisible(false);

        food.setPosition(50, 50);
        food.clearActions();

        tutorial = new Image(game.getTextureByName("tutorial/tut1.png"));
        tutorial.setSize(500,500);
        tutorial.setPosition(mainStage.getWidth()/2 - tutorial.getWidth()/2, mainStage.getHeight()/2 - tutorial.getHeight()/2 - 50);
        mainStage.addActor(tutorial);

        tutorial.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Taps in phases 3 and 4 fall through every branch and do nothing; those phases
                // wait for swipes in handleTutorial.
                if (tutorialPhase == 0){
                    tutorialPhase++;
                }
                if (tutorialPhase == 1){
                    tutorial.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tut2.png"))));
                    tutorialPhase++;
                }else if (tutorialPhase == 2){
                    // Shrinks the panel to 512x256 and lifts it 400 px, since stage y grows
                    // upward.
                    tutorial.setSize(512, 256);
                    tutorial.setPosition(tutorial.getX(), tutorial.getY() + 400);
                    tutorial.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tut3.png"))));
                    tutorialHand.setVisible(true);
                    mainStage.addActor(tutorialArrow);
                    tutorialPhase++;
                }else if (tutorialPhase == 5){
                    tutorial.setDrawable(new SpriteDrawable(new Sprite(game.getTextureByName("tutorial/tut6.png"))));
                    tutorialPhase++;
                }else if (tutorialPhase == 6){
                    // tutorial ended - start the game
                    swarm.tutorialReload();
                    tutorial.setVisible(false);
                    food.setAct(true);
                    food.setVisible(true);
                    // From here render runs normal play, and handleTutorial stops doing work
                    // because tutorialInProgress is false.
                    gameInProgress = true;
                    tutorialInProgress = false;
                    game.turnOffTutorial();
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });



    }
    private void loadPreferences() {
        // Must run before anything reads tutorialInProgress, so show calls it first.
        tutorialInProgress = game.getTutorialInProgress();
    }

    /**
     * Runs only once, because clearing gameInProgress keeps render from calling it again. The
     * bonus state is zeroed so nothing keeps flashing behind the panel, and the score is passed to
     * game three ways.
     */
    private void processGameOver() {
        fBonus.setVisible(false);
        bonusDuration = 0;
        bonusTime = 0;
        frenzy.setVisible(false);

        game.saveScore(score);
        game.sendScore(score);
        game.logScore(score);

        gameOver.setVisible(true);
        gameOver.addAction(Actions.moveTo(mainStage.getWidth()/2 - gameOver.getWidth()/2, mainStage.getHeight()/2 - gameOver.getHeight()/2, 1.0f));

        gameInProgress = false;
    }

    private void setInputProcessor() {
        Gdx.input.setInputProcessor(mainStage);
    }

    private void shakeScreen() {
        // Eight moves of 10 px, each lasting 0.01 s; their x and y offsets both sum to zero, so
        // the stage ends where it started after 0.08 s.
        mainStage.addAction(Actions.sequence(Actions.moveBy(10, 10, 0.01f), Actions.moveBy(-10, -10, 0.01f), Actions.moveBy(-10, -10, 0.01f),
                Actions.moveBy(10, 10, 0.01f), Actions.moveBy(10, -10, 0.01f), Actions.moveBy(-10, 10, 0.01f), Actions.moveBy(-10, 10, 0.01f),
                Actions.moveBy(10, -10, 0.01f)));
    }

// ---------------------------- UPDATERS ----------------------------------------------------------------------------------------------------------

    private void updateBonus(float delta) {
        // While the duration is positive, the frenzy image pulses to 2x and back over one second,
        // queued again whenever it finishes. bonusInProgress decides which branch render takes,
        // and the frame in which the duration crosses zero still counts as bonus.
        if (bonusDuration > 0){
            frenzy.setVisible(true);
            if (!frenzy.hasActions()){
                frenzy.addAction(Actions.sequence(Actions.scaleTo(2.0f, 2.0f, 0.5f), Actions.scaleTo(1.0f, 1.0f, 0.5f)));
            }
            bonusDuration -= delta;
            bonusInProgress = true;
        }else{

            frenzy.setVisible(false);
            bonusInProgress = false;
        }
    }

    private void updateFlyingBonus(float delta) {
        if (fBonus != null)
            fBonus.update(delta);
    }

    private void updateGame(float delta) {
        foodExplosion.update(delta);
        foodExplosion.update(delta);
        bManager.updateBackground(delta, swarm.getDirection());
        updateHunger(delta);
        // Runs in both normal and bonus play, so hunger and the label keep updating during a
        // bonus.
        scoreLabel.setText("Insects eaten: " + score);
    }

    private void updateHunger(float delta) {
        hungerTime += delta;
        // The interval shrinks by 0.01 s for every full 5 points: score 12 gives (12 - 2) / 5 = 2
        // and an interval of 0.08 s. From score 15 on, the clamp holds it at 0.07 s.
        float span = hungerSpan - (score - score%5)/5*0.01f;
        if (span < 0.07f)
            span = 0.07f;

        if (hungerTime > span){
            // Subtracting the span instead of zeroing the timer keeps the overshoot; at 0.1 s per
            // step, hunger goes from 20 to over 100 in about 8 seconds without eating.
            hungerTime -= span;
            hunger++;
            // Going over 100 costs half the swarm and a screen shake, and hunger restarts at 50.
            if (hunger > 100){
                swarm.makeHalfOfTheSwarmFlee();
                shakeScreen();
                hunger = 50;
            }
        }
        // The width maps hunger linearly: 20 gives 44 px and 100 gives 140 px.
        hungerMeter.setWidth(hunger/100.0f * 120.0f + 20.0f);
        hungerAlert.setAlert(hunger > 80);
    }

    //--------------------------------------- RENDERS ------------------------------------------------------------------------------------------------------

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render(float delta) {
        // The stage is drawn before it acts, so each frame shows the state left by the previous
        // act.
        super.render(delta);

        mainStage.draw();
        mainStage.act();
        // Called every frame, but it only does work while tutorialInProgress is true.
        handleTutorial(delta);
        if (gameInProgress){
            updateBonus(delta);
            if (!bonusInProgress){
                updateFlyingBonus(delta);
                food.setMovementTime(4.0f);
                swarm.updateSwarm(delta);
                // Swipes count only outside the bonus; during a bonus, input is ignored and the
                // flying bonus is not updated.
                handleInput(delta);
            }else{
                food.setMovementTime(2.0f);
                bonusTime += delta;
                // Resetting to 0 drops the overshoot, so the bonus eats roughly one insect per 0.2
                // s, each adding score and lowering hunger.
                if (bonusTime > 0.2f){
                    bonusTime = 0;
                    score++;
                    food.setEaten(true);
                    swarm.attackFood();
                    decreaseHunger();
                }
            }
            updateGame(delta);
        }
        // The check needs gameInProgress, so a dead swarm triggers game over only once.
        if (!swarm.isSwarmAlive() && gameInProgress){
            processGameOver();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        // The order matters: preferences decide the path; Random comes before food, the explosion
        // and the bonus; food comes before the swarm and the explosion. Actors created later, such
        // as the tutorial, game-over panel, frenzy and bonus, draw over earlier ones. The stage
        // becomes the input processor last, so its tap listeners receive events.
        super.show();
        loadPreferences();

        initRandomGenerator();
        initBackgroundManager();
        initScoreLabel();
        initFood();
        initSwarm();
        initHungerMeter();

        addActorsToStageInOrder();

        initFoodExplosion();
        addDependencyOnFoodExploToFood();
        // Without a tutorial, play starts immediately; otherwise food stays inactive until
        // tutorial phase 6.
        if (!tutorialInProgress){
            food.setAct(true);
            food.setVisible(true);
            gameInProgress = true;
        }else{
            initTutorialWindow();
        }
        initGameOverWindow();
        initFrenzy();
        initBonus();
        setInputProcessor();
    }
}
