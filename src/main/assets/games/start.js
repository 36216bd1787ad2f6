window.startGame && window.startGame();
