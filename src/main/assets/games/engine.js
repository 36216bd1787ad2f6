// A tap game shared by the bundled pages. The page reports its score to the app through its
// address: "?score=N" while playing, "?finish=1&score=N" when the round is over. The app starts a
// new round with window.startGame() (start.js) and restores a score with window.setScore(n)
// (score.js).
(function () {
    var ROUND_MS = 30000;
    var score = 0;
    var endsAt = 0;
    var timer = null;
    var started = false;
    var board = document.getElementById('board');
    var target = document.getElementById('target');
    var info = document.getElementById('info');

    function report(finished) {
        history.pushState(null, '', finished ? '?finish=1&score=' + score : '?score=' + score);
        info.textContent = score + (finished ? ' - round over' : '');
    }

    function moveTarget() {
        var size = target.offsetWidth;
        target.style.left = Math.floor(Math.random() * Math.max(1, board.clientWidth - size)) + 'px';
        target.style.top = Math.floor(Math.random() * Math.max(1, board.clientHeight - size)) + 'px';
    }

    function tick() {
        if (Date.now() >= endsAt) {
            clearInterval(timer);
            timer = null;
            target.style.display = 'none';
            report(true);
        }
    }

    target.addEventListener('click', function (e) {
        e.stopPropagation();
        if (!timer) return;
        score += 1;
        moveTarget();
        report(false);
    });

    window.startGame = function () {
        started = true;
        score = 0;
        endsAt = Date.now() + ROUND_MS;
        target.style.display = 'block';
        moveTarget();
        if (timer) clearInterval(timer);
        timer = setInterval(tick, 250);
        report(false);
    };

    window.setScore = function (value) {
        score = value;
        endsAt = Date.now() + ROUND_MS;
        target.style.display = 'block';
        if (!timer) timer = setInterval(tick, 250);
        report(false);
    };

    // The first round starts with a tap on the board; later rounds when the app starts them.
    target.style.display = 'none';
    info.textContent = 'Tap to start';
    board.addEventListener('click', function () {
        if (!started) window.startGame();
    });
})();
