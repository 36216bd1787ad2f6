window.setScore && window.setScore(%d);
